/*
 * Implements UserService by enqueuing one ApiService call per operation and posting the outcome,
 * through pending, into a SingleLiveEvent field per operation that the matching getter returns.
 * Each callback has the same shape. A network failure posts data = null with the throwable's
 * message, any response posts response.body(), and an exception inside the response handler posts
 * its message. Because each operation owns its field, results of registration and logout stay on
 * separate streams, even though both carry StatusResponse.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.LatestVersion
import co.evnero.bossemployee.data.response.Login
import co.evnero.bossemployee.data.response.QrCodeResponse
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserServiceImpl(
        private val apiService: ApiService
): UserService {

    /**
     * getLatestVersionData returns this object unchanged, so an observer attached once receives
     * every later version check.
     */
    private val latestVersionResult: SingleLiveEvent<Resource<LatestVersion>> = SingleLiveEvent()

    /**
     * All four values, including the flags isAndroid and isCompanyApp, are sent as Strings exactly
     * as given.
     */
    override fun fetchLatestVersion(versionName: String, versionCode: String, isAndroid: String, isCompanyApp: String) {
        val response = apiService.checkLatestVersion(
                versionName = versionName,
                versionCode = versionCode,
                isAndroid = isAndroid,
                isCompanyApp = isCompanyApp)

        response.enqueue(object: Callback<LatestVersion> {
            override fun onFailure(call: Call<LatestVersion>, t: Throwable) {
                latestVersionResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<LatestVersion>, response: Response<LatestVersion>) {
                try {
                    val data = response.body()
                    // Retrofit yields a null body for a non-2xx reply, so an HTTP error is posted
                    // here as data = null with no error text; the same holds for every callback in
                    // this class.
                    latestVersionResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    latestVersionResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getLatestVersionData(): LiveData<Resource<LatestVersion>> {
        return latestVersionResult
    }

    private val loginResult: SingleLiveEvent<Resource<Login>> = SingleLiveEvent()

    /**
     * username, password and the device uuid go to apiService.login unchanged; this class stores
     * nothing beyond posting the Login result to loginResult.
     */
    override fun login(username: String, password: String, uuid: String) {
        val response = apiService.login(
            username = username,
            password = password,
            uuid = uuid)

        response.enqueue(object: Callback<Login> {
            override fun onFailure(call: Call<Login>, t: Throwable) {
                // Also reached when the call is cancelled, since Retrofit reports cancellation
                // through onFailure.
                loginResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<Login>, response: Response<Login>) {
                try {
                    val data = response.body()
                    loginResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    loginResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getLoginData(): LiveData<Resource<Login>> {
        return loginResult
    }

    /**
     * Typed StatusResponse and kept apart from logoutResult, so the two outcomes cannot be
     * confused.
     */
    private val registerResult: SingleLiveEvent<Resource<StatusResponse>> = SingleLiveEvent()

    override fun registerEmployee(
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
    ) {
        // Maps key to apiKey and Phone to phone, and passes the other fields under the same names;
        // extra may be null and is forwarded as is.
        val response = apiService.registerEmployee(
            apiKey = key,
            employeeID = employeeID,
            userName = userName,
            password = password,
            emailAddress = emailAddress,
            employeeName = employeeName,
            address = address,
            birthPlace = birthPlace,
            birthDate = birthDate,
            phone = Phone,
            hp = hp,
            isMale = isMale,
            branchNo = branchNo,
            departmentNo = departmentNo,
            divisionNo = divisionNo,
            positionNo = positionNo,
            extra = extra)

        response.enqueue(object: Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                registerResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    val data = response.body()
                    registerResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    registerResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getRegisterStatusData(): LiveData<Resource<StatusResponse>> {
        return registerResult
    }

    /**
     * The request that feeds this field carries only key, lat and lng.
     */
    private val qrCodeResult: SingleLiveEvent<Resource<QrCodeResponse>> = SingleLiveEvent()

    override fun checkInWithQrCode(
            key: String,
            lat: String,
            lng: String
    ) {
        // lat and lng are Strings, so any number formatting, such as decimal places, is decided by
        // the caller before this point.
        val response = apiService.checkQrCode(apiKey = key, lat = lat, lng = lng)
        response.enqueue(object: Callback<QrCodeResponse> {
            override fun onFailure(call: Call<QrCodeResponse>, t: Throwable) {
                qrCodeResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(
                call: Call<QrCodeResponse>,
                response: Response<QrCodeResponse>
            ) {
                try {
                    val data = response.body()
                    qrCodeResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    qrCodeResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getQrCodeData(): LiveData<Resource<QrCodeResponse>> {
        return qrCodeResult
    }

    /**
     * Independent of AbsenceServiceImpl's upload stream; an upload started here is posted only to
     * this field.
     */
    private val uploadImageResult: SingleLiveEvent<Resource<UploadImage>> = SingleLiveEvent()

    override fun uploadImage(file: MultipartBody.Part) {
        // Both services call the same apiService.uploadMedia with the same single argument; only
        // the stream that receives the result differs.
        val response = apiService.uploadMedia(file = file)
        response.enqueue(object: Callback<UploadImage> {
            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadImageResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    val data = response.body()
                    uploadImageResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadImageResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getUploadImageData(): LiveData<Resource<UploadImage>> {
        return uploadImageResult
    }

    private val logoutResult: SingleLiveEvent<Resource<StatusResponse>> = SingleLiveEvent()

    /**
     * Sent through apiService.checkSession with the api key and device uuid; the status goes to
     * logoutResult, not to registerResult.
     */
    override fun logout(apiKey: String, uuid: String) {
        val response = apiService.checkSession(apiKey = apiKey, uuid = uuid)
        response.enqueue(object: Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                logoutResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    val data = response.body()
                    // A null data value here can mean either an empty body or a non-2xx reply, so
                    // callers cannot tell these apart from data alone.
                    logoutResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    logoutResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getLogoutStatusData(): LiveData<Resource<StatusResponse>> {
        return logoutResult
    }

}
