/*
 * Declares the session contract for the home screen. Plain getters return stored values: the
 * messaging keys, employee, company and maintenance modules. Four LiveData streams carry
 * Resource-wrapped company, status, employee and schedule data. The remaining methods are commands
 * for changing the password, logging out and reloading or refreshing company, schedule and
 * employee data.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse

interface HomeSessionApi {

    fun getTelegramKey(): String?

    fun getWhatsAppToken(): String?

    fun getEmployee(): Employee?

    fun getCompany(): Company?

    fun getCompanyLiveData(): LiveData<Resource<Company>>

    fun getStatusLiveData(): LiveData<Resource<StatusResponse>>

    fun getEmployeeLiveData(): LiveData<Resource<Employee>>

    fun getScheduleLiveData(): LiveData<Resource<List<ScheduleResponse>>>

    fun getMaintenanceModules(): List<MaintenanceModule>

    /**
     * True when no offline clock entries are pending.
     */
    val isOnline: Boolean

    /**
     * Changes the password: the old one, the new one and the new one repeated.
     */
    fun saveCredentials(oldPassword: String, password: String, password2: String)

    fun logout()

    fun reloadCompany()

    fun refreshSchedule()

    fun refreshEmployee()

}
