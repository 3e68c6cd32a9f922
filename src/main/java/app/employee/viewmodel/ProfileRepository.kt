package app.employee.viewmodel

import android.util.Log
import app.data.repository.EmployeeService
import app.ext.Resource
import app.prefs.AppPreferences
import app.prefs.PrefStore
import app.state.session.HomeState
import app.state.session.LeadStore
import app.state.session.UserSession
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse

/**
 * Relays EmployeeService results into single-event LiveData and keeps copies of company and
 * employee in PrefStore. The company and employee getters read storage, not the LiveData.
 */
class ProfileRepository(
    private val settingDataSource: EmployeeService,
    private val localStorage: PrefStore,
    private val authenticationModel: UserSession,
    private val crmModel: LeadStore,
    private val homeModel: HomeState,
    private val persistLocalStorage: AppPreferences
) : HomeSessionApi {

    private val scheduleLiveData = SingleLiveEvent<Resource<List<ScheduleResponse>>>()
    private val companyLiveData = SingleLiveEvent<Resource<Company>>()
    private val employeeLiveData = SingleLiveEvent<Resource<Employee>>()
    private val statusLiveData = SingleLiveEvent<Resource<StatusResponse>>()

    /**
     * These observeForever registrations are never removed. Each result is posted to observers
     * before anything is persisted.
     */
    init {
        settingDataSource.getCompanyData().observeForever { result ->
            try {
                companyLiveData.value = result
                // Only a non-null company is stored, so a result without data leaves the
                // previously stored company in place.
                result.data?.also { localStorage.setCompany(company = it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        settingDataSource.getEmployeeData().observeForever { result ->
            try {
                employeeLiveData.value = result
                // A result with an error message still reaches employeeLiveData but leaves the
                // stored employee untouched.
                if (result.errorMessage == null) {
                    // An employee that carries an error is only logged; anything else, even null, is stored
                    result.data.also {
                        it?.error?.also { error -> Log.e("error", error) }
                            ?: localStorage.setEmployee(employee = it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        settingDataSource.getStatusData().observeForever { result ->
            try {
                statusLiveData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        settingDataSource.getScheduleListData().observeForever { result ->
            try {
                scheduleLiveData.value = result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val company get() = localStorage.getCompany()

    override val companyData get() = companyLiveData

    override val employee get() = localStorage.getEmployee()

    override val employeeData get() = employeeLiveData

    override val status get() = statusLiveData

    override val scheduleList get() = scheduleLiveData

    override val maintenanceModules get() = localStorage.getMaintenanceModules().orEmpty()

    /**
     * Online means no offline clock entries are pending. A null list and an empty list both count
     * as online.
     */
    override val isOnline get() = localStorage.getOfflineClocking().isNullOrEmpty()

    override fun getTelegramKey(): String? {
        return localStorage.getTelegram()
    }

    override fun getWhatsAppToken(): String? {
        return localStorage.getWhatsApp()
    }

    /**
     * Requests employee schedules using the stored token. Nothing is sent when no token is stored.
     */
    override fun reloadCompany() {
        if (getStoredUsername() != null) {
            settingDataSource.fetchEmployeeSchedules(username = getStoredUsername()!!)
        }
    }

    override fun clearCache() {
        // orEmpty sends a missing token as an empty username instead of skipping the fetch.
        settingDataSource.fetchCompany(username = getStoredUsername().orEmpty())
    }

    override fun refreshSchedule() {
        // The employee fetch runs first because it reads the token before clear wipes it.
        // Afterwards every session store is set to null and both preference stores are cleared.
        if (getStoredUsername() != null)
            settingDataSource.fetchEmployee(username = getStoredUsername()!!)

        localStorage.clear()
        authenticationModel.setCompany(company = null)
        authenticationModel.setEmployee(employee = null)
        crmModel.saveLeadList(leadList = null)
        crmModel.setLeadIndustries(industryList = null)
        homeModel.setHomeData(data = null)
        homeModel.setToken(token = null)
        persistLocalStorage.clear()
    }

    override fun saveCredentials(oldPassword: String, password: String, password2: String) {
        // Requires both a token and a stored employee username, otherwise nothing is sent. The
        // token is passed as employeeID.
        if (getStoredUsername() != null && getEmployeeUsername() != null) {
            settingDataSource.updateEmployee(
                employeeID = getStoredUsername()!!,
                username = getEmployeeUsername()!!,
                oldPassword = oldPassword,
                password = password,
                repeatPassword = password2
            )
        }
    }

    override fun logout() {
        // Uses the stored employee's username as the id. Skipped when no employee is stored.
        if (getEmployeeUsername() != null)
            settingDataSource.fetchScheduleList(id = getEmployeeUsername()!!)
    }

    /**
     * Returns the stored token.
     */
    fun getStoredUsername(): String? {
        return localStorage.getToken()
    }

    fun getEmployeeUsername(): String? {
        return localStorage.getEmployee()?.username
    }
}
