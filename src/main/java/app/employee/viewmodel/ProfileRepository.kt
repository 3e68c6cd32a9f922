/*
 * Mirrors the company, employee, status and schedule streams of EmployeeService into its own
 * SingleLiveEvents, caching company and employee in PrefStore. Profile actions become service
 * requests keyed by the stored token or by the cached employee's username. The init block
 * subscribes with observeForever, so results arrive with no lifecycle owner involved. Synchronous
 * getters read PrefStore rather than the events, so they return whatever the handlers last saved.
 * Most requests are skipped when their token or username is missing, and logout sends its request
 * before resetting every session store.
 */
package app.employee.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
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
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse

class ProfileRepository(
    private val settingDataSource: EmployeeService,
    private val localStorage: PrefStore,
    private val authenticationModel: UserSession,
    private val crmModel: LeadStore,
    private val homeModel: HomeState,
    private val persistLocalStorage: AppPreferences
) : HomeSessionApi {

    /**
     * Held as SingleLiveEvent but handed out through getters typed LiveData, so callers can
     * observe results without being able to post them.
     */
    private val scheduleLiveData = SingleLiveEvent<Resource<List<ScheduleResponse>>>()
    private val companyLiveData = SingleLiveEvent<Resource<Company>>()
    private val employeeLiveData = SingleLiveEvent<Resource<Employee>>()
    private val statusLiveData = SingleLiveEvent<Resource<StatusResponse>>()

    init {
        // A company result is forwarded whatever its state, but only non-null data replaces the
        // cached company, so a failed fetch leaves the previous company in PrefStore.
        settingDataSource.getCompanyData().observeForever { result ->
            try {
                companyLiveData.value = result
                result.data?.also { localStorage.company = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        settingDataSource.getEmployeeData().observeForever { result ->
            try {
                employeeLiveData.value = result
                // Results carrying an errorMessage still reach observers above but leave the
                // cached employee untouched.
                if (result.errorMessage == null) {
                    // An employee that carries an error is only logged; anything else, even null, is stored
                    result.data.also {
                        it?.error?.also { error -> Log.e("error", error) }
                            ?: run { localStorage.employee = it }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Status and schedule results are only forwarded, and nothing from them is cached.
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

    /**
     * Returns the company from PrefStore, which the company observer overwrites whenever a result
     * carries data.
     */
    override fun getCompany(): Company? = localStorage.company

    override fun getCompanyLiveData(): LiveData<Resource<Company>> = companyLiveData

    /**
     * Returns the cached employee, which the employee observer overwrites for each result that has
     * neither an errorMessage nor an error field.
     */
    override fun getEmployee(): Employee? = localStorage.employee

    override fun getEmployeeLiveData(): LiveData<Resource<Employee>> = employeeLiveData

    override fun getStatusLiveData(): LiveData<Resource<StatusResponse>> = statusLiveData

    override fun getScheduleLiveData(): LiveData<Resource<List<ScheduleResponse>>> = scheduleLiveData

    override fun getMaintenanceModules(): List<MaintenanceModule> = localStorage.maintenanceModules.orEmpty()

    /**
     * Online means no offline clocking entries are stored: null or an empty collection gives true,
     * and any stored entry gives false.
     */
    override val isOnline get() = localStorage.offlineClocking.isNullOrEmpty()

    override fun getTelegramKey(): String? {
        return localStorage.telegram
    }

    override fun getWhatsAppToken(): String? {
        return localStorage.whatsApp
    }

    /**
     * Requests the company using the stored token. Nothing is sent when no token is stored.
     */
    override fun reloadCompany() {
        // The token is read twice, and the non-null assertion depends on the second read returning
        // the same stored value.
        if (getStoredToken() != null) {
            settingDataSource.fetchCompany(getStoredToken()!!)
        }
    }

    override fun refreshSchedule() {
        // orEmpty sends a missing token as an empty one instead of skipping the fetch.
        settingDataSource.fetchScheduleList(getStoredToken().orEmpty())
    }

    override fun logout() {
        // The logout request goes first because it reads the token before clear wipes it.
        // Afterwards every session store is set to null and both preference stores are cleared.
        if (getStoredToken() != null)
            settingDataSource.logout(getStoredToken()!!)

        localStorage.clear()
        authenticationModel.setCompany(company = null)
        authenticationModel.setEmployee(employee = null)
        crmModel.saveLeadList(null)
        crmModel.setLeadIndustries(null)
        homeModel.setHomeData(data = null)
        homeModel.setToken(token = null)
        persistLocalStorage.clear()
    }

    /**
     * The change is sent only when both the token and the cached employee's username exist, and
     * the three passwords are passed on with no comparison here.
     */
    override fun saveCredentials(oldPassword: String, password: String, password2: String) {
        if (getStoredToken() != null && getEmployeeUsername() != null) {
            settingDataSource.changePassword(
                getStoredToken()!!,
                getEmployeeUsername()!!,
                oldPassword,
                password,
                password2
            )
        }
    }

    override fun refreshEmployee() {
        // The username comes from the cached employee, so when no employee is cached nothing is
        // fetched.
        if (getEmployeeUsername() != null)
            settingDataSource.fetchEmployee(getEmployeeUsername()!!)
    }

    fun getStoredToken(): String? {
        return localStorage.token
    }

    fun getEmployeeUsername(): String? {
        return localStorage.employee?.username
    }
}
