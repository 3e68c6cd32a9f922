package app.prefs

import co.evnero.bossemployee.helper.enums.FavoritesFeature

/**
 * Values are read-only properties and are changed only through the set functions. Every value may
 * be null, including the maps and lists.
 */
interface AppPreferences {
    val firstFlag: Boolean?
    val firstText: String?
    fun setFirstOption(value: Boolean?)
    val secondText: String?
    fun setSecondOption(value: Boolean?)
    fun setThirdOption(value: Boolean?)
    /**
     * Maps each string key to a list of strings; the value may also be null as a whole.
     */
    val firstStringListMap: HashMap<String, List<String>>?
    fun setFirstTextValue(value: String?)
    val secondFlag: Boolean?
    val thirdFlag: Boolean?
    fun setFourthOption(value: Boolean?)
    /**
     * Declared as ArrayList, the same type that setIntegerList takes.
     */
    val integerList: ArrayList<Int>?
    val fourthFlag: Boolean?
    val fifthFlag: Boolean?
    fun setFifthOption(value: Boolean?)
    fun setSixthOption(value: Boolean?)
    val sixthFlag: Boolean?
    fun setSeventhOption(value: Boolean?)
    val seventhFlag: Boolean?
    val eighthFlag: Boolean?
    fun setEighthOption(value: Boolean?)
    val ninthFlag: Boolean?
    val tenthFlag: Boolean?
    val eleventhFlag: Boolean?
    fun setSecondTextValue(value: String?)
    fun setNinthOption(value: Boolean?)
    val twelfthFlag: Boolean?
    val thirteenthFlag: Boolean?
    val fourteenthFlag: Boolean?
    val fifteenthFlag: Boolean?
    fun setTenthOption(value: Boolean?)
    fun setEleventhOption(value: Boolean?)
    val sixteenthFlag: Boolean?
    fun setTwelfthOption(value: Boolean?)
    fun setThirteenthOption(value: Boolean?)
    fun setFourteenthOption(value: Boolean?)
    val seventeenthFlag: Boolean?
    fun clear()
    val thirdText: String?
    val eighteenthFlag: Boolean?
    val nineteenthFlag: Boolean?
    val favoritesMap: HashMap<String, List<FavoritesFeature>>?
    fun setFirstStringListEntries(value: HashMap<String, List<String>>?)
    fun setFifteenthOption(value: Boolean?)
    fun setThirdTextValue(value: String?)
    fun setSixteenthOption(value: Boolean?)
    fun setSeventeenthOption(value: Boolean?)
    fun setEighteenthOption(value: Boolean?)
    val twentiethFlag: Boolean?
    fun setNineteenthOption(value: Boolean?)
    fun setTwentiethOption(value: Boolean?)
    fun setFourthTextValue(value: String?)
    fun setTwentyFirstOption(value: Boolean?)
    val twentyFirstFlag: Boolean?
    fun setTwentySecondOption(value: Boolean?)
    fun setTwentyThirdOption(value: Boolean?)
    val twentySecondFlag: Boolean?
    fun setSecondStringListEntries(value: HashMap<String, List<String>>?)
    /**
     * Takes null as well as a list.
     */
    fun setIntegerList(value: ArrayList<Int>?)
    val twentyThirdFlag: Boolean?
    fun setTwentyFourthOption(value: Boolean?)
    val twentyFourthFlag: Boolean?
    val secondStringListMap: HashMap<String, List<String>>?
    val twentyFifthFlag: Boolean?
    fun setTwentyFifthOption(value: Boolean?)
    val twentySixthFlag: Boolean?
    val twentySeventhFlag: Boolean?
    fun setTwentySixthOption(value: Boolean?)
    fun setTwentySeventhOption(value: Boolean?)
    fun setTwentyEighthOption(value: Boolean?)
    val twentyEighthFlag: Boolean?
    fun setTwentyNinthOption(value: Boolean?)
    fun setFavoritesMap(value: HashMap<String, List<FavoritesFeature>>?)
    val twentyNinthFlag: Boolean?
    val fourthText: String?
}
