/*
 * Implements PrefStore over one private SharedPreferences file. Plain strings are stored as they
 * are, objects and lists as Gson JSON text, and Int and Boolean values as their text form. Every
 * getter opens the file through getPreferences, and every setter goes through putString, which
 * commits with apply. A read right after a write therefore sees the new value. networkModule reads
 * baseUrl when it builds its Retrofit.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.model.payload.ActionLog
import app.model.payload.LocationLog
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.News
import co.evnero.bossemployee.data.response.StorageLeft
import com.google.gson.Gson

class SharedPrefStore(context: Context) : PrefStore {

    /**
     * Holding the application context keeps the store from holding on to the Activity that created
     * it.
     */
    private val context: Context = context.applicationContext
    private val gson = Gson()

    override var token: String?
        get() = getPreferences().getString(TOKEN_KEY, null)
        set(value) {
            // Passing null to the editor's putString removes the key, so a later read returns null
            // again.
            putString(TOKEN_KEY, value)
        }
    override var language: String?
        get() = getPreferences().getString(LANGUAGE_KEY, null)
        set(value) {
            putString(LANGUAGE_KEY, value)
        }
    /**
     * Koin builds the Retrofit single once, so a baseUrl written after that does not change the
     * running client. While this is null, Retrofit uses the fixed default URL.
     */
    override var baseUrl: String?
        get() = getPreferences().getString(BASE_URL_KEY, null)
        set(value) {
            putString(BASE_URL_KEY, value)
        }
    override var newsUrl: String?
        get() = getPreferences().getString(NEWS_URL_KEY, null)
        set(value) {
            putString(NEWS_URL_KEY, value)
        }
    /**
     * Gson returns null for a null JSON string, so an absent key reads as null. Setting a null
     * Employee stores the text "null", which also reads back as null.
     */
    override var employee: Employee?
        get() = gson.fromJson(getPreferences().getString(EMPLOYEE_KEY, null), Employee::class.java)
        set(value) {
            putString(EMPLOYEE_KEY, gson.toJson(value))
        }
    /**
     * The TypeToken subclass supplies the List<LocationLog> type that Gson needs to build typed
     * list elements.
     */
    override var offlineClocking: List<LocationLog>?
        get() = gson.fromJson(
            getPreferences().getString(OFFLINE_CLOCKING_KEY, null),
            OfflineClockingListType().type
        )
        set(value) {
            putString(OFFLINE_CLOCKING_KEY, gson.toJson(value))
        }
    override var company: Company?
        get() = gson.fromJson(
            getPreferences().getString(MY_COMPANY_KEY, null),
            Company::class.java
        )
        set(value) {
            putString(MY_COMPANY_KEY, gson.toJson(value))
        }
    override var branches: List<Branch>?
        get() = gson.fromJson(
            getPreferences().getString(BRANCH_KEY, null),
            BranchListType().type
        )
        set(value) {
            putString(BRANCH_KEY, gson.toJson(value))
        }
    override var logActivity: ActionLog?
        get() = gson.fromJson(
            getPreferences().getString(LOG_ACTIVITY_KEY, null),
            ActionLog::class.java
        )
        set(value) {
            putString(LOG_ACTIVITY_KEY, gson.toJson(value))
        }
    /**
     * Stored as the text "true" or "false". String.toBoolean returns true only for "true",
     * ignoring case, and false for any other text.
     */
    override var introCrm: Boolean?
        get() = getPreferences().getString(INTRO_CRM_KEY, null)?.toBoolean()
        set(value) {
            putString(INTRO_CRM_KEY, value.toString())
        }
    /**
     * Kept as decimal text, e.g. 30 is stored as "30" and read back as 30. A null value removes
     * the key through putString.
     */
    override var timeoutClocking: Int?
        get() = getPreferences().getString(TIMEOUT_CLOCKING_KEY, null)?.toInt()
        set(value) {
            putString(TIMEOUT_CLOCKING_KEY, value?.toString())
        }
    override var maintenanceModules: List<MaintenanceModule>?
        get() = gson.fromJson(
            getPreferences().getString(MAINTENANCE_MODULE_KEY, null),
            MaintenanceModuleListType().type
        )
        set(value) {
            putString(MAINTENANCE_MODULE_KEY, gson.toJson(value))
        }
    override var storageLeft: StorageLeft?
        get() = gson.fromJson(
            getPreferences().getString(PACKAGE_STORAGE_LEFT_KEY, null),
            StorageLeft::class.java
        )
        set(value) {
            putString(PACKAGE_STORAGE_LEFT_KEY, gson.toJson(value))
        }
    override var whatsApp: String?
        get() = getPreferences().getString(WHATSAPP_KEY, null)
        set(value) {
            putString(WHATSAPP_KEY, value)
        }
    override var telegram: String?
        get() = getPreferences().getString(TELEGRAM_KEY, null)
        set(value) {
            putString(TELEGRAM_KEY, value)
        }
    override var announcementDate: String?
        get() = getPreferences().getString(ANNOUNCEMENT_DATE_KEY, null)
        set(value) {
            putString(ANNOUNCEMENT_DATE_KEY, value)
        }

    /**
     * Looked up by name on each access. The platform returns the same instance for the same name,
     * so all properties share one file.
     */
    fun getPreferences(): SharedPreferences = context.getSharedPreferences(
        KEY_SHARED_PREF,
        Context.MODE_PRIVATE
    )

    /**
     * apply updates memory at once and writes to disk in the background, so callers do not wait on
     * file I/O.
     */
    fun putString(key: String?, value: String?) {
        getPreferences().edit().putString(key, value).apply()
    }

    /**
     * This class has no getter for TODAY_CLOCKING, KEYS_KEY or NEWS_LIST_KEY; these three setters
     * only write JSON.
     */
    override fun setTodayClocking(todayClocking: List<Clocking>?) {
        putString(TODAY_CLOCKING, gson.toJson(todayClocking))
    }

    override fun setKeys(keys: Map<String, String>?) {
        putString(KEYS_KEY, gson.toJson(keys))
    }

    override fun setNewsList(newsList: List<News>?) {
        putString(NEWS_LIST_KEY, gson.toJson(newsList))
    }

    /**
     * Removes every key in this file, including token, baseUrl and the offline clocking list.
     */
    override fun clear() {
        getPreferences().edit().clear().apply()
    }

    companion object {
        /**
         * Name of the preferences file. Changing it makes the store read a different, empty file.
         */
        const val KEY_SHARED_PREF = "co.evnero.bossemployee.SharedPref.FiveFour"

        /**
         * These key strings are what is saved on the device, so renaming one leaves its old value
         * unreadable by this class.
         */
        private const val TOKEN_KEY = "token"
        private const val EMPLOYEE_KEY = "Employee"
        private const val OFFLINE_CLOCKING_KEY = "offlineClocking"
        private const val TODAY_CLOCKING = "todayClocking"
        private const val NEWS_LIST_KEY = "newsList"
        private const val KEYS_KEY = "Keys"
        private const val LANGUAGE_KEY = "language"
        private const val MY_COMPANY_KEY = "MyCompany"
        private const val BASE_URL_KEY = "bossPintarBaseUrl"
        private const val NEWS_URL_KEY = "bossPintarNewsUrl"
        private const val BRANCH_KEY = "dataBranch"
        private const val LOG_ACTIVITY_KEY = "logActivity"
        private const val INTRO_CRM_KEY = "introCrm"
        private const val TIMEOUT_CLOCKING_KEY = "timeoutClocking"
        private const val MAINTENANCE_MODULE_KEY = "MaintenanceModule"
        private const val PACKAGE_STORAGE_LEFT_KEY = "packageStorageLeft"
        private const val WHATSAPP_KEY = "WhatsApp"
        private const val TELEGRAM_KEY = "Telegram"
        private const val ANNOUNCEMENT_DATE_KEY = "AnnouncementDate"
    }
}
