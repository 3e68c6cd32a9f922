package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Home-screen session contract; the LiveData getters wrap each value in a Resource.
 */
interface HomeSessionApi {

    fun getSessionToken(): String

    fun getApiKey(): String

    fun getEmployee(): Employee?

    fun getCompany(): Company?

    fun getCompanyLiveData(): LiveData<Resource<Company>>

    fun getStatusLiveData(): LiveData<Resource<StatusResponse?>>

    fun getEmployeeLiveData(): LiveData<Resource<Employee>>

    fun getScheduleLiveData(): LiveData<Resource<List<ScheduleResponse>>>

    fun getMaintenanceModules(): List<MaintenanceModule>

    /**
     * Non-null here, unlike the repository's nullable offline flag.
     */
    fun isOfflineMode(): Boolean

    /**
     * Only sessionToken may be null; apiKey and companyId are required.
     */
    fun saveCredentials(sessionToken: String?, apiKey: String, companyId: String)

    fun refreshSchedule()

    fun reloadCompany()

    fun clearCache()

    fun logout()

}
