/*
 * Implements AppRepository over UserService, PrefStore and the session state: request methods hand
 * their arguments to one UserService call, and the init block relays the data source's LiveData
 * streams into SingleLiveEvent fields that the getters expose. Login results are also saved to
 * PrefStore and published to UserSession. Logout status and latest version results pass through
 * the inner LoginOwner and VersionOwner observers to their action classes. Setters write single
 * PrefStore entries, and logout resets storage and session state without sending any request.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.repository.UserService
import app.employee.viewmodel.AppRepository
import app.ext.Resource
import app.prefs.PrefStore
import app.state.session.HomeState
import app.state.session.ToggleState
import app.state.session.UserSession
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.LatestVersion
import co.evnero.bossemployee.data.response.Login
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.QrCodeResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.helper.geolocation.BgGeolocation
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation

class EmployeeRepositoryImpl(
    val authenticationDataSource: UserService,
    val authenticationModel: UserSession,
    private val homeModel: HomeState,
    val localStorage: PrefStore,
    private val offlineModel: ToggleState,
    private val bgGeolocation: BgGeolocation
): AppRepository {

    override val employee: Employee?
        get() = localStorage.employee

    /**
     * Sends a logout request, with the stored token as companyId, only when both a token and an
     * employee are stored; the stored employee must also have a non-null uuid, or the !! throws.
     */
    override fun clearSession() {
        if (localStorage.token != null && localStorage.employee != null) {
            authenticationDataSource.logout(companyId, localStorage.employee!!.uuid!!)
        }
    }

    /**
     * Reads the stored token, "" when none is stored (clearSession then skips the request).
     */
    override val companyId: String
        get() = localStorage.token ?: ""

    /**
     * Purely local: clears PrefStore, then nulls company, employee and home data; no request is
     * sent, so a server logout needs clearSession.
     */
    override fun logout() {
        localStorage.clear()
        authenticationModel.setCompany(null)
        authenticationModel.setEmployee(null)
        homeModel.setHomeData(null)
    }

    override fun getLoginResult(): LiveData<Resource<Login>> = loginLiveData

    /**
     * Sends only a latest version request, with fixed "1" and "0" as the last arguments;
     * VersionOwner handles what getLatestVersionData emits.
     */
    override fun updateCredentials(versionName: String, versionCode: String) {
        authenticationDataSource.fetchLatestVersion(versionName, versionCode, "1", "0")
    }

    /**
     * Relays getRegisterStatusData results, not login or logout status.
     */
    override fun getStatusResult(): LiveData<Resource<StatusResponse>> = homeStatusLiveData

    override fun getLatestVersion(): LiveData<Resource<LatestVersion>> = latestVersionLiveData

    override fun getBgGeo(): BackgroundGeolocation = bgGeolocation.bgGeo

    override fun setLocationTracking(value: Boolean) {
        offlineModel.setFlag(value)
    }

    /**
     * Sends a login request; the init observer stores and relays what getLoginData then emits.
     */
    override fun updateClockingInfo(username: String, password: String, uuid: String) {
        authenticationDataSource.login(username, password, uuid)
    }

    /**
     * Sends a QR code check-in; getQrCodeResult relays what getQrCodeData emits.
     */
    override fun submitVisit(key: String, lat: String, lng: String) {
        authenticationDataSource.checkInWithQrCode(key, lat, lng)
    }

    /**
     * Relays getLogoutStatusData results through LoginOwner and LoginRefreshAction.
     */
    override fun getStatusUpdates(): LiveData<Resource<StatusResponse>> = authStatusLiveData

    /**
     * Writes the stored language entry, the same one getToken reads back.
     */
    override fun setDeviceId(lang: String) {
        localStorage.language = lang
    }

    /**
     * Writes the stored whatsApp entry.
     */
    override fun setRemarks(deviceId: String) {
        localStorage.whatsApp = deviceId
    }

    /**
     * Writes the stored telegram entry.
     */
    override fun setBranchNo(branchNo: String) {
        localStorage.telegram = branchNo
    }

    override fun getUploadImageResult(): LiveData<Resource<UploadImage>> = uploadImageLiveData

    override fun registerCallback(file: okhttp3.MultipartBody.Part) {
        authenticationDataSource.uploadImage(file)
    }

    override fun getQrCodeResult(): LiveData<Resource<QrCodeResponse>> = qrCodeLiveData

    /**
     * Forwards all 17 String arguments to registerEmployee in the same order; because every type
     * matches, the compiler cannot catch two swapped values.
     */
    override fun saveEmployeeProfile(
        key: String,
        employeeID: String,
        userName: String,
        password: String,
        emailAddress: String,
        employeeName: String,
        address: String,
        birthPlace: String,
        birthDate: String,
        Phone: String,
        hp: String,
        isMale: String,
        branchNo: String,
        departmentNo: String,
        divisionNo: String,
        positionNo: String,
        teleNo: String
    ) {
        authenticationDataSource.registerEmployee(
            key,
            employeeID,
            userName,
            password,
            emailAddress,
            employeeName,
            address,
            birthPlace,
            birthDate,
            Phone,
            hp,
            isMale,
            branchNo,
            departmentNo,
            divisionNo,
            positionNo,
            teleNo
        )
    }

    /**
     * Returns the stored language entry; the stored token is read by companyId instead.
     */
    override fun getToken(): String? = localStorage.language

    /**
     * Empty when no modules are stored; VersionCheckAction replaces the stored list on every
     * version result.
     */
    override fun getMaintenanceModules(): List<MaintenanceModule> =
        localStorage.maintenanceModules ?: listOf()

    /**
     * All relay fields are declared above init: Kotlin runs initializers in order, and
     * observeForever delivers an existing value at once, so a field declared below init would
     * still be null then.
     */
    val loginLiveData = SingleLiveEvent<Resource<Login>>()
    /**
     * Not private (nor loginLiveData), because LoginResultAction, LoginRefreshAction and
     * VersionCheckAction write to these.
     */
    val authStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    val latestVersionLiveData = SingleLiveEvent<Resource<LatestVersion>>()
    private val qrCodeLiveData = SingleLiveEvent<Resource<QrCodeResponse>>()
    private val homeStatusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    private val uploadImageLiveData = SingleLiveEvent<Resource<UploadImage>>()

    /**
     * observeForever must run on the main thread, so this constructor must too; no observer is
     * removed in this class, so each one lives as long as its data source stream.
     */
    init {
        authenticationDataSource.getLoginData().observeForever { resource: Resource<Login>  ->
            try {
                // Relayed before the error check, so observers see failures as well as successes.
                loginLiveData.pending(resource)

                if(resource.errorMessage != null) return@observeForever

                // A success with null data writes null to all four entries and to the session; an
                // exception skips the remaining writes but stays inside this observer.
                localStorage.token = resource.data?.token
                localStorage.employee = resource.data?.employee
                localStorage.setKeys(resource.data?.keys)
                localStorage.company = resource.data?.company

                authenticationModel.setEmployee(resource.data?.employee)
                authenticationModel.setCompany(resource.data?.company)
            }catch (e: Exception){ e.printStackTrace() }
        }
        // These results need the repository's own fields inside their action classes, so they go
        // through the inner observer objects.
        authenticationDataSource.getLogoutStatusData().observeForever(LoginOwner())
        authenticationDataSource.getLatestVersionData().observeForever(VersionOwner())
        authenticationDataSource.getQrCodeData().observeForever { resource ->
            try {
                qrCodeLiveData.pending(resource)
            }catch (e: Exception){ e.printStackTrace() }
        }
        authenticationDataSource.getUploadImageData().observeForever { resource ->
            try {
                uploadImageLiveData.pending(resource)
            }catch (e: Exception){ e.printStackTrace() }
        }
        authenticationDataSource.getRegisterStatusData().observeForever { resource ->
            try {
                homeStatusLiveData.pending(resource)
            }catch (e: Exception){ e.printStackTrace() }

        }
    }

    // Forwards status results of the data source to LoginRefreshAction.
    inner class LoginOwner : Observer<Resource<StatusResponse>> {
        val host: EmployeeRepositoryImpl
            get() = this@EmployeeRepositoryImpl

        override fun onChanged(value: Resource<StatusResponse>) {
            // A new action for each value; any Exception it throws is printed and kept from
            // leaving onChanged.
            val action = LoginRefreshAction(this, value)
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Forwards latest version results of the data source to VersionCheckAction.
    inner class VersionOwner : Observer<Resource<LatestVersion>> {
        val host: EmployeeRepositoryImpl
            get() = this@EmployeeRepositoryImpl

        override fun onChanged(value: Resource<LatestVersion>) {
            val action = VersionCheckAction(this, value)
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
