/*
 * Implements ClockRepository on top of ApiService with Retrofit's asynchronous calls. Each command
 * enqueues one request and returns at once. Its callback writes a Resource into one of three
 * private SingleLiveEvent holders, which the getters expose as read-only LiveData. A body becomes
 * Resource(body), and an exception in the callback or a transport failure becomes Resource(null,
 * message), so a caller watches the matching getter to learn the outcome.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClockRepositoryImpl(private val apiService: ApiService) : ClockRepository {
    /**
     * Written only by logClock's callbacks and read through getClockResponse.
     */
    private val clockLiveData: SingleLiveEvent<Resource<ClockResponse>> = SingleLiveEvent()

    private val storageLeftLiveData: SingleLiveEvent<Resource<StorageLeft>> = SingleLiveEvent()

    private val uploadImageLiveData: SingleLiveEvent<Resource<UploadImage>> = SingleLiveEvent()

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeftLiveData
    }

    override fun fetchStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft?>) {
                try {
                    // A non-2xx reply has a null body in Retrofit, so it is posted as a Resource
                    // with null data and no message.
                    storageLeftLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()

                    storageLeftLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeftLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Issues the same upload request as the claim repository, but its result goes to this class's
     * own holder, so observers of one repository never see the other's uploads.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage?>) {
                try {
                    uploadImageLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadImageLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                t.localizedMessage
                uploadImageLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun getClockResponse(): LiveData<Resource<ClockResponse>> {
        return clockLiveData
    }

    override fun getUploadImage(): LiveData<Resource<UploadImage>> {
        return uploadImageLiveData
    }

    override fun logClock(
        apiKey: String,
        username: String,
        lat: String,
        long: String,
        logTypeNo: String,
        extraInfo: String?,
        branchNo: String,
        remarks: String,
        tz: String,
        usingQRCode: String
    ) {

        // Arguments are forwarded in order, with a fixed "0" inserted after tz that callers cannot
        // change; usingQRCode follows it.
        apiService.clockInOut(
            apiKey,
            username,
            lat,
            long,
            logTypeNo,
            extraInfo,
            branchNo,
            remarks,
            tz,
            "0",
            usingQRCode
        ).enqueue(object : Callback<ClockResponse> {
            override fun onResponse(call: Call<ClockResponse>, response: Response<ClockResponse?>) {
                try {
                    clockLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Also catches anything thrown while assigning the value, so the callback
                    // never lets an exception escape.
                    clockLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ClockResponse>, t: Throwable) {
                clockLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }
}
