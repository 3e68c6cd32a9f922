/*
 * Persists the app's settings in one private SharedPreferences file, where every value is held as
 * a string. Collections go to and from JSON through a shared Gson instance and per-shape type
 * tokens. Booleans are written with toString and read back with toBoolean, and plain strings pass
 * through unchanged. Each setter funnels into putValue, each getter reopens the file by name, and
 * a missing key reads as null.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PreferenceStore(context: Context) : AppPreferences {

    /**
     * Keeps the application context rather than the one passed in, so a long-lived store does not
     * hold an Activity in memory.
     */
    val appContext = context.applicationContext
    /**
     * One Gson instance serves every JSON getter and setter below.
     */
    val gson = Gson()

    // Gson type tokens for the collections stored as JSON
    private class AlarmIdListType : TypeToken<ArrayList<Int>>()
    /**
     * Subclassing TypeToken keeps the full generic type at runtime, so Gson builds typed lists and
     * maps instead of raw collections of its own internal map type.
     */
    private class FavMenuMapType : TypeToken<HashMap<String, List<FavoritesFeature>>>()
    private class IncomeMapType : TypeToken<HashMap<String, List<String>>>()
    /**
     * Same generic shape as IncomeMapType; a separate token exists per key.
     */
    private class ExpenseMapType : TypeToken<HashMap<String, List<String>>>()

    /**
     * Opens the file fresh on every call; Android caches SharedPreferences by name, so repeated
     * calls share one instance and see each other's writes.
     */
    fun getPrefs(): SharedPreferences =
        appContext.getSharedPreferences("co.evnero.bossemployee.SharedPrefPersist.FiveFour", Context.MODE_PRIVATE)

    /**
     * A missing key gives a null string, and Gson returns null for null input. Stored text such as
     * [3,7] comes back as a list holding 3 and 7.
     */
    override fun getAlarmIds(): ArrayList<Int>? =
        gson.fromJson(getPrefs().getString("IDS_ALARM", null), AlarmIdListType().type)

    /**
     * Gson turns a null list into the text null, which the getter decodes back to null.
     */
    override fun setAlarmIds(alarmIds: ArrayList<Int>?) =
        putValue("IDS_ALARM", gson.toJson(alarmIds))

    /**
     * toBoolean is true only for the text true, in any case. Any other stored text reads as false,
     * and an absent key reads as null.
     */
    override fun getUseSchedule(): Boolean? =
        getPrefs().getString("useSchedule", null)?.toBoolean()

    /**
     * A null flag is stored as the text null, which the getter then parses as false rather than
     * null.
     */
    override fun setUseSchedule(flag: Boolean?) =
        putValue("useSchedule", flag.toString())

    /**
     * Returns null when the key has never been written. Otherwise each string key maps to a list
     * decoded through FavMenuMapType.
     */
    override fun getFavMenus(): HashMap<String, List<FavoritesFeature>>? =
        gson.fromJson(getPrefs().getString(
            "favMenus", null), FavMenuMapType().type)

    override fun setFavMenus(favMenus: HashMap<String, List<FavoritesFeature>>?) =
        putValue("favMenus", gson.toJson(favMenus))

    override fun getHiddenIncome(): HashMap<String, List<String>>? =
        gson.fromJson(getPrefs().getString(
            "hiddenIncome", null), IncomeMapType().type)

    override fun setHiddenIncome(incomes: HashMap<String, List<String>>?) =
        putValue("hiddenIncome", gson.toJson(incomes))

    override fun getHiddenExpense(): HashMap<String, List<String>>? =
        gson.fromJson(getPrefs().getString("hiddenExpense", null),
            ExpenseMapType().type)

    override fun setHiddenExpense(expList: HashMap<String, List<String>>?) =
        putValue("hiddenExpense", gson.toJson(expList))

    /**
     * Raw string, no conversion. Reads null when unset or after a null write.
     */
    override fun getCheckIn(): String? = getPrefs().getString("checkIn", null)

    /**
     * Passing null to putString removes the key, so a later getCheckIn returns null.
     */
    override fun setCheckIn(flag: String?) = putValue("checkIn", flag)

    override fun getBreakOut(): String? = getPrefs().getString("breakOut", null)

    override fun setBreakOut(flag: String?) = putValue("breakOut", flag)

    /**
     * The day-specific keys below all follow the same string-encoded boolean pattern. Each uses
     * its own upper-case key, so the flags are independent of one another and of the camel-case
     * time strings.
     */
    override fun getCheckInThu(): Boolean? =
        getPrefs().getString("CHECK_IN_THU", null)?.toBoolean()

    override fun setCheckInThu(flag: Boolean?) =
        putValue("CHECK_IN_THU", flag.toString())

    override fun getCheckInFri(): Boolean? =
        getPrefs().getString("CHECK_IN_FRI", null)?.toBoolean()

    override fun setCheckInFri(flag: Boolean?) =
        putValue("CHECK_IN_FRI", flag.toString())

    override fun getBreakIn(): String? = getPrefs().getString("breakIn", null)

    override fun setBreakIn(flag: String?) = putValue("breakIn", flag)

    override fun getBreakInMon(): Boolean? =
        getPrefs().getString("BREAK_IN_MON", null)?.toBoolean()

    override fun setBreakInMon(flag: Boolean?) =
        putValue("BREAK_IN_MON", flag.toString())

    override fun getBreakOutFri(): Boolean? =
        getPrefs().getString("BREAK_OUT_FRI", null)?.toBoolean()

    override fun setBreakOutFri(flag: Boolean?) =
        putValue("BREAK_OUT_FRI", flag.toString())

    override fun getCheckOutSat(): Boolean? =
        getPrefs().getString("CHECK_OUT_SAT", null)?.toBoolean()

    override fun setCheckOutSat(flag: Boolean?) =
        putValue("CHECK_OUT_SAT", flag.toString())

    override fun getBreakInSat(): Boolean? =
        getPrefs().getString("BREAK_IN_SAT", null)?.toBoolean()

    override fun setBreakInSat(flag: Boolean?) =
        putValue("BREAK_IN_SAT", flag.toString())

    override fun getBreakOutSun(): Boolean? =
        getPrefs().getString("BREAK_OUT_SUN", null)?.toBoolean()

    override fun setBreakOutSun(flag: Boolean?) =
        putValue("BREAK_OUT_SUN", flag.toString())

    override fun getCheckInTue(): Boolean? =
        getPrefs().getString("CHECK_IN_TUE", null)?.toBoolean()

    override fun setCheckInTue(flag: Boolean?) =
        putValue("CHECK_IN_TUE", flag.toString())

    override fun getCheckInSun(): Boolean? =
        getPrefs().getString("CHECK_IN_SUN", null)?.toBoolean()

    override fun setCheckInSun(flag: Boolean?) =
        putValue("CHECK_IN_SUN", flag.toString())

    override fun getBreakOutThu(): Boolean? =
        getPrefs().getString("BREAK_OUT_THU", null)?.toBoolean()

    override fun setBreakOutThu(flag: Boolean?) =
        putValue("BREAK_OUT_THU", flag.toString())

    override fun getBreakOutSat(): Boolean? =
        getPrefs().getString("BREAK_OUT_SAT", null)?.toBoolean()

    override fun setBreakOutSat(flag: Boolean?) =
        putValue("BREAK_OUT_SAT", flag.toString())

    /**
     * Read side of setCheckOut further down; both use the key checkOut.
     */
    override fun getCheckOut(): String? = getPrefs().getString("checkOut", null)

    override fun getCheckInMon(): Boolean? =
        getPrefs().getString("CHECK_IN_MON", null)?.toBoolean()

    override fun setCheckInMon(flag: Boolean?) =
        putValue("CHECK_IN_MON", flag.toString())

    /**
     * As with the other string setters, a null value deletes the key instead of storing text.
     */
    override fun setCheckOut(flag: String?) = putValue("checkOut", flag)

    override fun getBreakOutTue(): Boolean? =
        getPrefs().getString("BREAK_OUT_TUE", null)?.toBoolean()

    override fun setBreakOutTue(flag: Boolean?) =
        putValue("BREAK_OUT_TUE", flag.toString())

    override fun getBreakOutMon(): Boolean? =
        getPrefs().getString("BREAK_OUT_MON", null)?.toBoolean()

    override fun setBreakOutMon(flag: Boolean?) =
        putValue("BREAK_OUT_MON", flag.toString())

    override fun getCheckOutFri(): Boolean? =
        getPrefs().getString("CHECK_OUT_FRI", null)?.toBoolean()

    override fun setCheckOutFri(flag: Boolean?) =
        putValue("CHECK_OUT_FRI", flag.toString())

    override fun getCheckOutTue(): Boolean? =
        getPrefs().getString("CHECK_OUT_TUE", null)?.toBoolean()

    override fun setCheckOutTue(flag: Boolean?) =
        putValue("CHECK_OUT_TUE", flag.toString())

    override fun getCheckInWed(): Boolean? =
        getPrefs().getString("CHECK_IN_WED", null)?.toBoolean()

    override fun setCheckInWed(flag: Boolean?) =
        putValue("CHECK_IN_WED", flag.toString())

    override fun getCheckOutMon(): Boolean? =
        getPrefs().getString("CHECK_OUT_MON", null)?.toBoolean()

    override fun setCheckOutMon(flag: Boolean?) =
        putValue("CHECK_OUT_MON", flag.toString())

    override fun getCheckOutWed(): Boolean? =
        getPrefs().getString("CHECK_OUT_WED", null)?.toBoolean()

    override fun setCheckOutWed(flag: Boolean?) =
        putValue("CHECK_OUT_WED", flag.toString())

    override fun getCheckOutThu(): Boolean? =
        getPrefs().getString("CHECK_OUT_THU", null)?.toBoolean()

    override fun setCheckOutThu(flag: Boolean?) =
        putValue("CHECK_OUT_THU", flag.toString())

    override fun getBreakInWed(): Boolean? =
        getPrefs().getString("BREAK_IN_WED", null)?.toBoolean()

    override fun setBreakInWed(flag: Boolean?) =
        putValue("BREAK_IN_WED", flag.toString())

    override fun getBreakInTue(): Boolean? =
        getPrefs().getString("BREAK_IN_TUE", null)?.toBoolean()

    override fun setBreakInTue(flag: Boolean?) =
        putValue("BREAK_IN_TUE", flag.toString())

    override fun getBreakOutWed(): Boolean? =
        getPrefs().getString("BREAK_OUT_WED", null)?.toBoolean()

    override fun setBreakOutWed(flag: Boolean?) =
        putValue("BREAK_OUT_WED", flag.toString())

    override fun getBreakInThu(): Boolean? =
        getPrefs().getString("BREAK_IN_THU", null)?.toBoolean()

    override fun setBreakInThu(flag: Boolean?) =
        putValue("BREAK_IN_THU", flag.toString())

    override fun getBreakInSun(): Boolean? =
        getPrefs().getString("BREAK_IN_SUN", null)?.toBoolean()

    override fun setBreakInSun(flag: Boolean?) =
        putValue("BREAK_IN_SUN", flag.toString())

    override fun getCheckInSat(): Boolean? =
        getPrefs().getString("CHECK_IN_SAT", null)?.toBoolean()

    override fun setCheckInSat(flag: Boolean?) =
        putValue("CHECK_IN_SAT", flag.toString())

    override fun getBreakInFri(): Boolean? =
        getPrefs().getString("BREAK_IN_FRI", null)?.toBoolean()

    override fun setBreakInFri(flag: Boolean?) =
        putValue("BREAK_IN_FRI", flag.toString())

    override fun getCheckOutSun(): Boolean? =
        getPrefs().getString("CHECK_OUT_SUN", null)?.toBoolean()

    override fun setCheckOutSun(flag: Boolean?) =
        putValue("CHECK_OUT_SUN", flag.toString())

    /**
     * apply updates the in-memory map at once, so a getter called right after sees the new value.
     * The disk write happens in the background, and no result or error reaches the caller.
     */
    fun putValue(key: String, value: String?) {
        getPrefs().edit().putString(key, value).apply()
    }

    /**
     * Removes every key in this file, including the JSON lists and all day flags, so each getter
     * afterwards returns null until written again.
     */
    override fun clear() =
        getPrefs().edit().clear().apply()
}
