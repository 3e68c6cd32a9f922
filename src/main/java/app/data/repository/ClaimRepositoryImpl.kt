/*
 * Sends claim, storage, upload and claim-type requests through ApiService and hands each result
 * back through an observable holder. A command method enqueues one Retrofit call and returns at
 * once. Its callback later writes a Resource into a private SingleLiveEvent, and a getter exposes
 * that holder as read-only LiveData. Callers therefore observe a getter to learn an outcome, and
 * each new result replaces the previous one in its holder. A response body becomes Resource(body),
 * while an exception in the callback or a transport failure becomes Resource(null, message).
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.ApiService
import app.ext.Resource
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.ClaimList
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClaimRepositoryImpl(private val apiService: ApiService) : ClaimDataSource {

    /**
     * Shared by createClaimRequest and deleteClaimRequest, so an observer cannot tell which of the two calls
     * produced a given status.
     */
    private val statusLiveData: SingleLiveEvent<Resource<StatusResponse>> = SingleLiveEvent()
    /**
     * Written only by fetchStorageLeft's callbacks and read through getStorageLeft; like the
     * holders below, it keeps just the most recent result.
     */
    private val storageLeftLiveData: SingleLiveEvent<Resource<StorageLeft>> = SingleLiveEvent()
    /**
     * Receives the outcome of enqueueUpload, read back through getUploadImage.
     */
    private val uploadImageLiveData: SingleLiveEvent<Resource<UploadImage>> = SingleLiveEvent()
    /**
     * Filled by fetchClaimRequests; getClaimList is its only reader.
     */
    private val claimListLiveData: SingleLiveEvent<Resource<ClaimList>> = SingleLiveEvent()
    private val claimTypesLiveData: SingleLiveEvent<Resource<List<ClaimType>>> = SingleLiveEvent()

    /**
     * Returns the holder itself typed as LiveData, so callers can observe but not write it;
     * calling this fetches nothing.
     */
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageLeftLiveData
    }

    override fun getStatus(): LiveData<Resource<StatusResponse>> {
        return statusLiveData
    }


    /**
     * Uploads one multipart part and reports to uploadImageLiveData; the method returns nothing
     * about success, so the result must be read from getUploadImage.
     */
    override fun enqueueUpload(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {

            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage?>) {
                try {
                    // Retrofit leaves body() null for a non-2xx response, so such a reply arrives
                    // here as a Resource with null data and no message; only the catch and
                    // onFailure attach text.
                    uploadImageLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    // Anything thrown inside the try, including from the value assignment, is
                    // logged and turned into an error Resource instead of escaping the callback.
                    e.printStackTrace()
                    uploadImageLiveData.value = Resource(null, e.localizedMessage)


                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                // Transport failures such as no connection or a response that cannot be converted
                // end here; the throwable's localized message becomes the error text, and that
                // message may itself be null.
                uploadImageLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun getUploadImage(): LiveData<Resource<UploadImage>> {
        return uploadImageLiveData
    }

    override fun fetchStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {

            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft?>) {
                try {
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
     * Requests the claim list for apiKey; the result is read via getClaimList, not returned.
     */
    override fun fetchClaimRequests(apiKey: String) {
        apiService.getClaimRequests(apiKey).enqueue(object : Callback<ClaimList> {
            override fun onResponse(call: Call<ClaimList>, response: Response<ClaimList>) {
                try {
                    claimListLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    claimListLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<ClaimList>, t: Throwable) {
                claimListLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * All nine values are Strings, including the date and amount, and are passed to the API
     * unchanged and in the same order, so any formatting or validation must happen before this
     * call.
     */
    override fun createClaimRequest(
        apiKey: String,
        employeeNo: String,
        claimTypeNo: String,
        claimDate: String,
        claimAmount: String,
        description: String,
        mediaID: String,
        fillMediaPath: String,
        requestStatusID: String
    ) {

        apiService.createClaimRequest(
            apiKey,
            employeeNo,
            claimTypeNo,
            claimDate,
            claimAmount,
            description,
            mediaID,
            fillMediaPath,
            requestStatusID
        ).enqueue(
            object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        statusLiveData.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        statusLiveData.value = Resource(null, e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                    statusLiveData.value = Resource(null, t.localizedMessage)
                }
            }
        )
    }

    override fun getClaimTypes(): LiveData<Resource<List<ClaimType>>> {
        return claimTypesLiveData
    }

    /**
     * Sends deleteClaimRequest for claimRequestNo. Its result overwrites statusLiveData, just as
     * createClaimRequest's does.
     */
    override fun deleteClaimRequest(apiKey: String, claimRequestNo: String) {
        apiService.deleteClaimRequest(apiKey, claimRequestNo).enqueue(object : Callback<StatusResponse> {

            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusLiveData.value = Resource(null, e.localizedMessage)


                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun getClaimList(): LiveData<Resource<ClaimList>> {
        return claimListLiveData
    }

    /**
     * Fetches the claim types for apiKey and userName; an empty list from the server is posted as
     * is, while a null body gives a Resource with null data.
     */
    override fun fetchClaimTypes(apiKey: String, userName: String) {
        apiService.getClaimTypes(apiKey, userName).enqueue(object : Callback<List<ClaimType>> {

            override fun onResponse(call: Call<List<ClaimType>>, response: Response<List<ClaimType>?>) {
                try {
                    claimTypesLiveData.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    claimTypesLiveData.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<ClaimType>>, t: Throwable) {
                claimTypesLiveData.value = Resource(null, t.localizedMessage)
            }
        })
    }
}
