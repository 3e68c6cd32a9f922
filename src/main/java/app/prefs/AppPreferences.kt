/*
 * Declares a store of user settings as paired get and set functions, one pair per value, plus
 * clear. It holds alarm ids and a schedule flag. It also holds three maps from a String key to a
 * list: favourite features, hidden incomes and hidden expenses. Four String values cover check-in,
 * check-out, break-in and break-out. Each of those four also has a Boolean flag for every day from
 * Monday to Sunday, named by adding the day's short name.
 */
package app.prefs

import co.evnero.bossemployee.helper.enums.FavoritesFeature

/**
 * Values are read through the get functions and changed only through the set functions. Every
 * value may be null, including the maps and lists.
 */
interface AppPreferences {
    /**
     * Declared as ArrayList, the same type that setAlarmIds takes.
     */
    fun getAlarmIds(): ArrayList<Int>?
    fun setAlarmIds(alarmIds: ArrayList<Int>?)
    /**
     * Boolean? rather than Boolean, so an implementation can report that no value has been set.
     */
    fun getUseSchedule(): Boolean?
    fun setUseSchedule(flag: Boolean?)
    fun getFavMenus(): HashMap<String, List<FavoritesFeature>>?
    fun setFavMenus(favMenus: HashMap<String, List<FavoritesFeature>>?)
    fun getHiddenIncome(): HashMap<String, List<String>>?
    fun setHiddenIncome(incomes: HashMap<String, List<String>>?)
    fun getHiddenExpense(): HashMap<String, List<String>>?
    fun setHiddenExpense(expList: HashMap<String, List<String>>?)
    fun getCheckIn(): String?
    fun setCheckIn(flag: String?)
    fun getBreakOut(): String?
    fun setBreakOut(flag: String?)
    fun getCheckInThu(): Boolean?
    fun setCheckInThu(flag: Boolean?)
    fun getCheckInFri(): Boolean?
    fun setCheckInFri(flag: Boolean?)
    fun getBreakIn(): String?
    fun setBreakIn(flag: String?)
    fun getBreakInMon(): Boolean?
    fun setBreakInMon(flag: Boolean?)
    fun getBreakOutFri(): Boolean?
    fun setBreakOutFri(flag: Boolean?)
    fun getCheckOutSat(): Boolean?
    fun setCheckOutSat(flag: Boolean?)
    fun getBreakInSat(): Boolean?
    fun setBreakInSat(flag: Boolean?)
    fun getBreakOutSun(): Boolean?
    fun setBreakOutSun(flag: Boolean?)
    fun getCheckInTue(): Boolean?
    fun setCheckInTue(flag: Boolean?)
    fun getCheckInSun(): Boolean?
    fun setCheckInSun(flag: Boolean?)
    fun getBreakOutThu(): Boolean?
    fun setBreakOutThu(flag: Boolean?)
    fun getBreakOutSat(): Boolean?
    fun setBreakOutSat(flag: Boolean?)
    /**
     * The CheckInMon pair sits between getCheckOut and setCheckOut; declaration order in an
     * interface has no effect on callers.
     */
    fun getCheckOut(): String?
    fun getCheckInMon(): Boolean?
    fun setCheckInMon(flag: Boolean?)
    fun setCheckOut(flag: String?)
    fun getBreakOutTue(): Boolean?
    fun setBreakOutTue(flag: Boolean?)
    fun getBreakOutMon(): Boolean?
    fun setBreakOutMon(flag: Boolean?)
    fun getCheckOutFri(): Boolean?
    fun setCheckOutFri(flag: Boolean?)
    fun getCheckOutTue(): Boolean?
    fun setCheckOutTue(flag: Boolean?)
    fun getCheckInWed(): Boolean?
    fun setCheckInWed(flag: Boolean?)
    fun getCheckOutMon(): Boolean?
    fun setCheckOutMon(flag: Boolean?)
    fun getCheckOutWed(): Boolean?
    fun setCheckOutWed(flag: Boolean?)
    fun getCheckOutThu(): Boolean?
    fun setCheckOutThu(flag: Boolean?)
    fun getBreakInWed(): Boolean?
    fun setBreakInWed(flag: Boolean?)
    fun getBreakInTue(): Boolean?
    fun setBreakInTue(flag: Boolean?)
    fun getBreakOutWed(): Boolean?
    fun setBreakOutWed(flag: Boolean?)
    fun getBreakInThu(): Boolean?
    fun setBreakInThu(flag: Boolean?)
    fun getBreakInSun(): Boolean?
    fun setBreakInSun(flag: Boolean?)
    fun getCheckInSat(): Boolean?
    fun setCheckInSat(flag: Boolean?)
    fun getBreakInFri(): Boolean?
    fun setBreakInFri(flag: Boolean?)
    fun getCheckOutSun(): Boolean?
    fun setCheckOutSun(flag: Boolean?)
    /**
     * Whether this resets every value above or only some is left to the implementation.
     */
    fun clear()
}
