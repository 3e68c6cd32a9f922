/*
 * Declares stored values as nullable read-write properties, such as token, language, base URLs,
 * employee, company and branches, plus three write-only setters and clear.
 */
package app.prefs

import app.model.payload.ActionLog
import app.model.payload.LocationLog
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.News
import co.evnero.bossemployee.data.response.StorageLeft

interface PrefStore {
    var token: String?
    var language: String?
    var baseUrl: String?
    var newsUrl: String?
    var employee: Employee?
    var company: Company?
    var branches: List<Branch>?
    var offlineClocking: List<LocationLog>?
    var logActivity: ActionLog?
    var introCrm: Boolean?
    var timeoutClocking: Int?
    var maintenanceModules: List<MaintenanceModule>?
    var storageLeft: StorageLeft?
    var whatsApp: String?
    var telegram: String?
    var announcementDate: String?

    fun setTodayClocking(todayClocking: List<Clocking>?)
    /**
     * setTodayClocking, setKeys and setNewsList have no matching getter here, so users of this
     * interface can store these values but not read them back.
     */
    fun setKeys(keys: Map<String, String>?)
    fun setNewsList(newsList: List<News>?)
    fun clear()
}
