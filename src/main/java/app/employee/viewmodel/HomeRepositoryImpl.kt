@file:Suppress("UNCHECKED_CAST")

package app.employee.viewmodel

import android.location.Location
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.repository.AppRepository
import app.data.repository.EmployeeService
import app.ext.Resource
import app.feature.config.AppHelper
import app.prefs.AppPreferences
import app.prefs.PrefStore
import app.state.session.HomeState
import app.state.session.ToggleState
import app.state.session.UserSession
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.CheckBranch
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.ClockingQrCodeResponse
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.News
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.helper.geolocation.BgGeolocation
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation
import java.util.Calendar
import java.util.LinkedList
import java.util.TimeZone

/**
 * The home screen's repository. Home data, news, QR and branch checks, offline clocking sync and
 * packages go through the home data source (AppRepository); logout, schedules and the employee
 * refresh through EmployeeService. Results reach observers through the actions set up in init;
 * successful home data is cached in PrefStore and the session models by LoadHomeDataAction.
 * Every server call needs the stored token and is skipped without one.
 */
class HomeRepositoryImpl(
    val homeDataSource: AppRepository,
    val employeeService: EmployeeService,
    val localStorage: PrefStore,
    val authModel: UserSession,
    val homeModel: HomeState,
    val offlineModel: ToggleState,
    val bgGeolocation: BgGeolocation,
    val persistLocalStorage: AppPreferences
) : HomeRepository {

    /**
     * Result of AppHelper.checkClockingBranch: the branch the location lies in (null when outside
     * every branch), a message when clocking there is refused or the location is outside, and
     * whether clocking outside the branches is allowed.
     */
    class ClockingCheck(val clockingBranch: Branch?, val error: String?, val outsideBranch: Boolean) {
        val deniedBranch: Branch? get() = clockingBranch
        val clockingAddress: String? get() = error
        val allowOutside: Boolean get() = outsideBranch
    }

    // Only failed home data is posted here (see LoadHomeDataAction); homeLiveData adds the loaded data.
    val homeData = SingleLiveEvent<Resource<HomeData>>()
    // Offline clocking sync results (clockv8), see StatusCheckAction.
    val statusResult = SingleLiveEvent<Resource<*>>()
    // Session check results (checksession) for this device's UUID, see StatusPostAction.
    val submitResult = SingleLiveEvent<Resource<*>>()
    val currentCompany = MutableLiveData<Company?>()
    val currentEmployee = MutableLiveData<Employee?>()
    override val invoicePackages = SingleLiveEvent<Resource<MutableList<InvoicePackage?>?>?>()
    private val newsListResult = SingleLiveEvent<Resource<List<News>>>()
    private val favoritesResult = MutableLiveData<List<FavoritesFeature>?>()
    // No store keeps a theme, so it lives as long as this repository.
    private var currentTheme: String? = null

    /**
     * The observers are never removed, so this repository stays referenced by the sources'
     * LiveData for its whole life. Each result is handled by its action; failures are only logged.
     */
    init {
        homeDataSource.getHomeData().observeForever { result ->
            try {
                LoadHomeDataAction(this, result).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        homeDataSource.getStatus().observeForever { result ->
            try {
                StatusCheckAction(this, result).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        homeDataSource.getStatusResponse().observeForever { result ->
            try {
                StatusPostAction(this, result).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        homeDataSource.getInvoicePackages().observeForever { result ->
            try {
                UpdateStateAction(this, result).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        homeDataSource.getNews().observeForever { result ->
            try {
                // The result is forwarded first; only an error-free list is cached.
                newsListResult.value = result
                if (result.errorMessage == null) {
                    localStorage.setNewsList(result.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        authModel.getCompany().observeForever { company ->
            try {
                company?.let { CompanyPostAction(this, it).invoke() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        authModel.getEmployee().observeForever { employee ->
            try {
                employee?.let { EmployeePostAction(this, it).invoke() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        employeeService.getEmployeeData().observeForever { result ->
            try {
                // An employee that carries an error is not stored or posted.
                if (result.errorMessage == null && result.data?.error == null) {
                    localStorage.employee = result.data
                    EmployeePostAction(this, result.data!!).invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        refreshFavorites()
    }

    // A failed load comes from homeData; loaded home data (updated again after a clocking) from the session's HomeState.
    override val homeLiveData: LiveData<Resource<HomeData?>?> = MediatorLiveData<Resource<HomeData?>?>().apply {
        addSource(homeData) { value = it as Resource<HomeData?>? }
        addSource(homeModel.getHomeData()) { data -> data?.let { value = Resource(it) } }
    }

    override val isOfflineModeEnabled: Boolean?
        get() = offlineModel.getFlag().value

    /**
     * Tells the server (processLogout) when a token is stored, then clears the local session.
     */
    override fun logout() {
        localStorage.token?.let { employeeService.logout(it) }
        clearSession()
    }

    /**
     * Local only: wipes PrefStore and nulls the in-memory company, employee, home data and token.
     */
    override fun clearSession() {
        localStorage.clear()
        authModel.setCompany(null)
        authModel.setEmployee(null)
        homeModel.setHomeData(null)
        homeModel.setToken(null)
    }

    /**
     * A QR code clocks through scanQRCode; otherwise the branch for the position and log type is
     * checked (checkBranchv4) in the device's current UTC offset. Results arrive on
     * clockingQrLiveData and checkBranchLiveData.
     */
    override fun logClocking(
        clockState: String?, qrCode: String?,
        latitude: String?, longitude: String?
    ) {
        if (qrCode != null) {
            clockByQr(qrCode)
            return
        }
        localStorage.token?.let {
            homeDataSource.checkBranch(it, latitude ?: "", longitude ?: "", clockState ?: "", timeZoneOffset())
        }
    }

    /**
     * Null without a location or a stored employee; otherwise the same branch check as
     * ClockingRepository.findNearestBranch.
     */
    override fun checkLocation(location: Location?): ClockingCheck? {
        val employee = localStorage.employee ?: return null
        return location?.let {
            AppHelper.checkClockingBranch(
                it,
                localStorage.branches?.toMutableList(),
                employee.branches,
                (employee.isClockingAllBranch == "1"),
                (employee.isAllowSelectedBranches == "1"),
                (employee.isAllowClockingOutsideBranch == "1"),
                employee.branchesNotAllowClocking
            )
        }
    }

    override val newsLiveData: LiveData<Resource<MutableList<NewsResponse?>?>?>
        get() = homeDataSource.getNewsResponses() as LiveData<Resource<MutableList<NewsResponse?>?>?>

    /**
     * Checks the session for this device, reloads the home data and, when a news URL is stored,
     * the news list.
     */
    override fun refreshHome() {
        val uuid = getUuid() ?: ""
        localStorage.token?.let { homeDataSource.checkSession(it, uuid) }
        updateUuid(uuid)
        localStorage.newsUrl?.let { homeDataSource.fetchNews(it) }
    }

    /**
     * Loads the home data (getEmployeeHomeDatav3) for this device, sending the uuid, the stored
     * Firebase token and the device's brand, model and OS release.
     */
    override fun updateUuid(uuid: String) {
        localStorage.token?.let {
            homeDataSource.fetchEmployeeHomeData(
                it,
                uuid,
                homeModel.getToken(),
                "1",
                Build.BRAND,
                Build.MODEL,
                Build.VERSION.RELEASE,
                "5.7.2.1"
            )
        }
    }

    override fun setFirebaseToken(token: String) {
        homeModel.setToken(token)
    }

    override val fullName: String?
        get() = localStorage.employee?.employeeName

    override val bgGeo: BackgroundGeolocation?
        get() = bgGeolocation.bgGeo

    override fun setOfflineMode(mode: Boolean) {
        offlineModel.setFlag(mode)
    }

    override fun clockByQr(qrCode: String?) {
        localStorage.token?.let { homeDataSource.scanQrCode(it, qrCode ?: "") }
    }

    override fun updateTheme(theme: String?) {
        currentTheme = theme
    }

    /**
     * Sends the oldest queued offline clocking (clockv8, IsOffline "1"); StatusCheckAction sends
     * the next one after a successful reply.
     */
    override fun syncPendingClocking() {
        val token = localStorage.token ?: return
        val log = localStorage.offlineClocking?.firstOrNull() ?: return
        homeDataSource.clock(
            token, log.latitude, log.longitude, log.logTypeNo, log.branchNo,
            log.status, log.logDate, log.deviceId, "1", log.timezone
        )
    }

    /**
     * Drops the clocking that was just sent from the queue and sends the next one, if any.
     */
    fun processNextOfflineClocking() {
        val list = LinkedList(localStorage.offlineClocking.orEmpty())
        if (list.isNotEmpty()) list.removeFirst()
        localStorage.offlineClocking = list
        syncPendingClocking()
    }

    /**
     * The employee news (getEmployeeNews) takes only the token; statusID is not sent.
     */
    override fun getNews(statusID: String?) {
        localStorage.token?.let { homeDataSource.fetchEmployeeNews(it) }
    }

    override fun refreshInventory() {
        localStorage.token?.let { homeDataSource.loadInvoicePackages(it) }
    }

    /**
     * Stores the given Firebase token, then sends it with this device's uuid (see updateUuid).
     */
    override fun registerDevice(token: String?) {
        homeModel.setToken(token)
        updateUuid(getUuid() ?: "")
    }

    override val kpiPackages: LiveData<Resource<MutableList<KpiPackage?>?>?>?
        get() = homeDataSource.getKpiPackages() as LiveData<Resource<MutableList<KpiPackage?>?>?>

    /**
     * The latest KPI packages are fetched with the token only; kpiNo is not sent.
     */
    override fun getKpiPackages(kpiNo: String?) {
        localStorage.token?.let { homeDataSource.loadKpiPackages(it) }
    }

    override val crmPackages: LiveData<Resource<MutableList<CrmPackage?>?>?>?
        get() = homeDataSource.getCrmPackages() as LiveData<Resource<MutableList<CrmPackage?>?>?>

    override fun refreshCrm() {
        localStorage.token?.let { homeDataSource.loadCrmPackages(it) }
    }

    override val maintenanceModules: MutableList<MaintenanceModule?>?
        get() = localStorage.maintenanceModules?.toMutableList<MaintenanceModule?>()

    override val companyLiveData: LiveData<Company?>?
        get() = currentCompany

    override val language: String?
        get() = localStorage.language

    override fun setLanguage(lang: String?) {
        localStorage.language = lang
    }

    override val theme: String?
        get() = currentTheme

    override val isLoggedIn: Boolean
        get() = localStorage.token != null

    /**
     * Favorites are kept per employee number in the persistent preferences, which logout does not
     * clear.
     */
    override fun saveFavorites(features: List<FavoritesFeature>?) {
        val favMenus = persistLocalStorage.getFavMenus() ?: HashMap()
        favMenus[favoritesKey()] = features.orEmpty()
        persistLocalStorage.setFavMenus(favMenus)
        favoritesResult.value = features
    }

    /**
     * Reloads the stored employee from the server (getUserInfov4) by username.
     */
    override fun refreshEmployee() {
        localStorage.employee?.username?.let { employeeService.fetchEmployee(it) }
    }

    override fun refreshFavorites() {
        favoritesResult.value = persistLocalStorage.getFavMenus()?.get(favoritesKey()).orEmpty()
    }

    /**
     * The flag is the schedule reminders' (useSchedule) flag.
     */
    override fun setNotificationEnabled(enabled: Boolean) {
        persistLocalStorage.setUseSchedule(enabled)
    }

    override val employeeLiveData: LiveData<Employee?>?
        get() = currentEmployee

    override val clockingQrLiveData: LiveData<Resource<ClockingQrCodeResponse?>?>?
        get() = homeDataSource.getClockingQrCode() as LiveData<Resource<ClockingQrCodeResponse?>?>

    override val favoritesLiveData: LiveData<List<FavoritesFeature>?>?
        get() = favoritesResult

    override val checkBranchLiveData: LiveData<Resource<CheckBranch?>?>?
        get() = homeDataSource.getBranchCheck() as LiveData<Resource<CheckBranch?>?>

    override val statusLiveData: LiveData<Resource<StatusResponse?>?>?
        get() = statusResult as LiveData<Resource<StatusResponse?>?>

    override val newsListLiveData: LiveData<Resource<MutableList<News?>?>?>?
        get() = newsListResult as LiveData<Resource<MutableList<News?>?>?>

    override fun saveAnnouncementDate(date: String) {
        localStorage.announcementDate = date
    }

    override fun getUuidLiveData(): LiveData<Resource<*>> = submitResult

    override fun getCompany(): LiveData<Company> = authModel.getCompany()

    override fun getEmployee(): LiveData<Employee> = authModel.getEmployee()

    override fun getClocking(): LiveData<List<Clocking>?> =
        Transformations.map(homeModel.getHomeData()) { it?.clockingHistory }

    override fun getNews(): LiveData<Resource<MutableList<NewsResponse?>?>?> = newsLiveData

    override fun getMenuAccess(): List<MaintenanceModule> = localStorage.maintenanceModules.orEmpty()

    /**
     * Requests the employee's schedules (getSchedules) and returns the LiveData they arrive on.
     */
    override fun getSchedule(): LiveData<Resource<List<ScheduleResponse>>> {
        localStorage.token?.let { employeeService.fetchScheduleList(it) }
        return employeeService.getScheduleListData()
    }

    // Today's clocking log.
    override fun getAttendance(): LiveData<List<Clocking>?> =
        Transformations.map(homeModel.getHomeData()) { it?.widgetClockingLog }

    override fun getBranch(): LiveData<List<Branch>?> =
        Transformations.map(homeModel.getHomeData()) { it?.branchList }

    // The home data's BulletinExist value.
    override fun getNotificationCount(): LiveData<String?> =
        Transformations.map(homeModel.getHomeData()) { it?.bulletinExist }

    // Today's overtime in and out clockings (log types "5" and "6").
    override fun getOvertime(): LiveData<List<Clocking>?> =
        Transformations.map(homeModel.getHomeData()) { data ->
            data?.widgetClockingLog?.filter { it.logTypeNo == "5" || it.logTypeNo == "6" }
        }

    override fun getUuid(): String? = localStorage.employee?.uuid

    // The clocking status is the offline-mode flag: true once the user chose to go on offline
    // after a request error (HomeStatusObserver, BranchObserver).
    override fun getClockingStatus(): Boolean? = offlineModel.getFlag().value

    override fun setClockingStatus(status: Boolean) {
        offlineModel.setFlag(status)
    }

    private fun favoritesKey(): String = localStorage.employee?.employeeNo ?: ""

    // The UTC offset in hours, fractional for half-hour zones (e.g. "5.5").
    private fun timeZoneOffset(): String {
        val now = Calendar.getInstance().timeInMillis
        return (TimeZone.getDefault().getOffset(now).toDouble() / (1000 * 60 * 60)).toString()
    }
}
