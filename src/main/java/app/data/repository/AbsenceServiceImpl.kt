/*
 * Implements AbsenceService on top of ApiService by enqueuing each Retrofit call and posting its
 * outcome, through pending, into a SingleLiveEvent field that the matching getter hands out. Every
 * method takes the same path: it builds the call and enqueues it. On failure it posts a Resource
 * with null data and the throwable's message, and on a response it posts the body. There are five
 * result fields, and cancelAbsence and submitAbsence share statusResult. No method returns a
 * value, so callers must observe the getter to learn the outcome.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.AbsenceList
import co.evnero.bossemployee.data.response.AbsenceReason
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AbsenceServiceImpl(
        private val apiService: ApiService
): AbsenceService {


    /**
     * Created once with the instance, and getAbsenceListData returns this same object every time,
     * so an observer attached once is the target of the result of every later fetchAbsences.
     */
    private val absenceListResult: SingleLiveEvent<Resource<AbsenceList>> = SingleLiveEvent()

    /**
     * Runs asynchronously: the method returns as soon as the call is queued, and the result
     * arrives later through absenceListResult.
     */
    override fun fetchAbsences(apiKey: String) {
        val response = apiService.getAbsenceRequests(apiKey = apiKey)
        response.enqueue(object: Callback<AbsenceList> {
            override fun onFailure(call: Call<AbsenceList>, t: Throwable) {
                // Throwable.localizedMessage can be null, so a failure may be posted with both
                // data and error null.
                absenceListResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<AbsenceList>, response: Response<AbsenceList>) {
                try {
                    // Retrofit gives a null body for a non-2xx response, so an HTTP error reaches
                    // observers here as data = null, posted without an error argument, unlike in
                    // KpiServiceImpl.
                    val data = response.body()
                    absenceListResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    absenceListResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getAbsenceListData(): LiveData<Resource<AbsenceList>> {
        return absenceListResult
    }

    /**
     * Shared by cancelAbsence and submitAbsence; if both are in flight, values arrive in the order
     * the responses complete, not the order the calls were made.
     */
    private val statusResult: SingleLiveEvent<Resource<StatusResponse>> = SingleLiveEvent()

    override fun cancelAbsence(apiKey: String, absenceRequestNo: String) {
        // absenceRequestNo names the request to delete; the outcome goes to statusResult, the same
        // stream submitAbsence uses.
        val response = apiService.deleteAbsenceRequest(
                apiKey = apiKey,
                absenceRequestNo = absenceRequestNo)

        response.enqueue(object: Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    val data = response.body()
                    statusResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    /**
     * Forwards all eleven string arguments by name, renaming only absenceReasonNo to reasonNo;
     * none is checked or converted here, so date and time formats are whatever the caller
     * supplies.
     */
    override fun submitAbsence(apiKey: String, employeeNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fillMediaPath: String, requestStatusID: String) {
        val response = apiService.createAbsenceRequest(
                apiKey = apiKey,
                employeeNo = employeeNo,
                reasonNo = absenceReasonNo,
                fromDate = fromDate,
                toDate = toDate,
                fromTime = fromTime,
                toTime = toTime,
                description = description,
                mediaID = mediaID,
                fillMediaPath = fillMediaPath,
                requestStatusID = requestStatusID)

        response.enqueue(object: Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    val data = response.body()
                    statusResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getStatusData(): LiveData<Resource<StatusResponse>> {
        return statusResult
    }

    /**
     * Holds the reason list as the API returns it; an empty list is posted as is, which is
     * distinct from the null data of a failure.
     */
    private val absenceReasonsResult: SingleLiveEvent<Resource<List<AbsenceReason>>> = SingleLiveEvent()

    override fun fetchAbsenceReasons(apiKey: String) {
        val response = apiService.getAbsenceReasons(apiKey = apiKey)
        response.enqueue(object: Callback<List<AbsenceReason>> {
            override fun onFailure(call: Call<List<AbsenceReason>>, t: Throwable) {
                absenceReasonsResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<List<AbsenceReason>>, response: Response<List<AbsenceReason>>) {
                try {
                    val data = response.body()
                    absenceReasonsResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    absenceReasonsResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getAbsenceReasonData(): LiveData<Resource<List<AbsenceReason>>> {
        return absenceReasonsResult
    }

    private val storageLeftResult: SingleLiveEvent<Resource<StorageLeft>> = SingleLiveEvent()

    /**
     * Same pattern as fetchAbsences, posting to storageLeftResult.
     */
    override fun fetchStorageLeft(apiKey: String) {
        val response = apiService.getStorageLeft(apiKey = apiKey)
        response.enqueue(object: Callback<StorageLeft> {
            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeftResult.pending(Resource(data = null, error = t.localizedMessage))
            }

            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    val data = response.body()
                    storageLeftResult.pending(Resource(data = data))
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeftResult.pending(Resource(data = null, error = e.localizedMessage))
                }
            }
        })
    }

    override fun getStorageLeftData(): LiveData<Resource<StorageLeft>> {
        return storageLeftResult
    }

    /**
     * Separate from UserServiceImpl's field of the same name, so an upload started through this
     * service is seen only by observers of this service's getter.
     */
    private val uploadImageResult: SingleLiveEvent<Resource<UploadImage>> = SingleLiveEvent()

    /**
     * Sends only the multipart part; unlike the other methods here, it takes no apiKey.
     */
    override fun uploadImage(file: MultipartBody.Part) {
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

}
