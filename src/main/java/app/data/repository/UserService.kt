/*
 * Declares account and session operations as request methods that return nothing, each paired with
 * a LiveData getter that carries its Resource result. Registration and logout both report a
 * StatusResponse, but they are declared with separate getters.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.LatestVersion
import co.evnero.bossemployee.data.response.Login
import co.evnero.bossemployee.data.response.QrCodeResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

interface UserService {

    fun fetchLatestVersion(versionName: String, versionCode: String, isAndroid: String, isCompanyApp: String)
    fun getLatestVersionData(): LiveData<Resource<LatestVersion>>

    fun getLoginData(): LiveData<Resource<Login>>
    fun login(username: String, password: String, uuid: String)

    /**
     * extra is the only nullable parameter; every other field, including birthDate, isMale and the
     * Phone/hp pair, is a non-null String.
     */
    fun registerEmployee(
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
            extra: String?
    )
    fun getRegisterStatusData(): LiveData<Resource<StatusResponse>>

    fun checkInWithQrCode(key: String, lat: String, lng: String)
    fun getQrCodeData(): LiveData<Resource<QrCodeResponse>>

    /**
     * Takes only the multipart part, with no key, unlike the other requests here.
     */
    fun uploadImage(file: MultipartBody.Part)
    fun getUploadImageData(): LiveData<Resource<UploadImage>>

    fun logout(apiKey: String, uuid: String)
    fun getLogoutStatusData(): LiveData<Resource<StatusResponse>>
}
