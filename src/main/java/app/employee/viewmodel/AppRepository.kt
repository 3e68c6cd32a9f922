/*
 * Declares the application-wide contract that view models use. Request methods return nothing, and
 * their outcomes arrive later through the getters that hand back LiveData of Resource. A caller
 * therefore observes the matching getter and issues the request. A few members answer directly
 * instead: getMaintenanceModules, getToken, getBgGeo, employee and companyId. Session state is
 * changed through setter-style calls such as updateCredentials, setBranchNo, setDeviceId and
 * setRemarks, and is cleared through logout or clearSession.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.LatestVersion
import co.evnero.bossemployee.data.response.Login
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.QrCodeResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation

interface AppRepository {
    fun getLoginResult(): LiveData<Resource<Login>>
    /**
     * Every profile field, the IDs included, is passed as a String, and nothing is returned, so
     * any outcome has to be read from a LiveData getter.
     */
    fun saveEmployeeProfile(
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String,
        birthday: String,
        departmentID: String,
        employeeTypeID: String,
        employmentTypeID: String,
        genderID: String,
        iCNumber: String,
        managerID: String,
        passportNo: String,
        postcode: String,
        districtID: String,
        stateID: String,
        address1: String,
        address2: String
    )

    fun getStatusResult(): LiveData<Resource<StatusResponse>>
    fun getLatestVersion(): LiveData<Resource<LatestVersion>>
    fun getMaintenanceModules(): List<MaintenanceModule>
    fun getStatusUpdates(): LiveData<Resource<StatusResponse>>
    /**
     * Takes an already built OkHttp multipart part, so the caller is responsible for building the
     * form part.
     */
    fun registerCallback(imageCallback: okhttp3.MultipartBody.Part)
    fun getUploadImageResult(): LiveData<Resource<UploadImage>>
    fun getToken(): String?
    fun getQrCodeResult(): LiveData<Resource<QrCodeResponse>>
    fun logout()
    fun getBgGeo(): BackgroundGeolocation
    fun setLocationTracking(enabled: Boolean)
    fun updateClockingInfo(clockDateTime: String, latitude: String, longitude: String)
    fun submitVisit(
        visitedEmployeeId: String,
        visitedCompanyId: String,
        visitedBranchNo: String
    )

    val employee: Employee?
    fun clearSession()
    val companyId: String
    fun updateCredentials(username: String, password: String)
    fun setBranchNo(branchNo: String)
    fun setDeviceId(deviceId: String)
    fun setRemarks(remarks: String)
}
