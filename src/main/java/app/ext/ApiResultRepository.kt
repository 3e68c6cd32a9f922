/*
 * Runs the clocking-request, branch and status calls through Retrofit and publishes each outcome
 * as a Resource on one SingleLiveEvent per result type. A caller observes the LiveData from a
 * getter, then triggers the matching load or submit method, and the result arrives later through
 * the enqueued callback. Each callback wraps a response body as Resource(body, null) and a failure
 * or thrown exception as Resource(null, message), so observers judge outcomes through
 * Resource.errorMessage.
 */
package app.ext

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequestList
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage

import app.ui.widget.SingleLiveEvent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiResultRepository(private val apiService: ApiService) : ApiResultStore {

    /**
     * Each event is private and handed out only as read-only LiveData, so only these callbacks
     * publish into it.
     */
    private val statusData = SingleLiveEvent<Resource<StatusResponse>>()
    private val clockingData = SingleLiveEvent<Resource<ClockingRequestList>>()
    private val branchData = SingleLiveEvent<Resource<List<Branch>>>()
    /**
     * Returned by getUploadImage, but no method here publishes into it.
     */
    private val uploadData = SingleLiveEvent<Resource<UploadImage>>()

    override fun getUploadImage(): LiveData<Resource<UploadImage>> = uploadData

    /**
     * Calls deleteClockingRequest and posts the resulting StatusResponse to statusData, the stream
     * getStatus returns.
     */
    override fun submitClockingRequest(apiKey: String, clockingRequestID: String) {
        apiService.deleteClockingRequest(apiKey, clockingRequestID)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        // A null body, as Retrofit gives for a non-2xx reply, still becomes a
                        // Resource whose errorMessage reads "Empty response data." because error
                        // is null.
                        val resource = Resource(response.body(), null)
                        statusData.pending(resource)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        statusData.pending(Resource(null, e.localizedMessage))
                    }
                }

                // Network and conversion failures arrive here. If the Throwable's localized
                // message is null, errorMessage falls back to the empty-data text.
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    statusData.pending(Resource(null, t.localizedMessage))
                }
            })
    }

    override fun getBranches(): LiveData<Resource<List<Branch>>> = branchData

    override fun getStatus(): LiveData<Resource<StatusResponse>> = statusData

    override fun getClockingRequests(): LiveData<Resource<ClockingRequestList>> = clockingData

    override fun loadBranches(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>> {

            override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
                try {
                    val resource = Resource(response.body(), null)
                    branchData.pending(resource)
                } catch (e: Exception) {
                    e.printStackTrace()
                    branchData.pending(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                val resource = Resource<List<Branch>>(null, t.localizedMessage)
                branchData.pending(resource)
            }

        })
    }

    override fun loadClockingRequests(apiKey: String) {
        // The literal "0" is sent unchanged as the second argument on every call.
        apiService.getClockingRequests(apiKey, "0")
            .enqueue(object : Callback<ClockingRequestList> {

                override fun onResponse(call: Call<ClockingRequestList>, response: Response<ClockingRequestList>) {
                    try {
                        val resource = Resource(response.body(), null)
                        clockingData.pending(resource)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val resource = Resource<ClockingRequestList>(null, e.localizedMessage)
                        clockingData.pending(resource)
                    }
                }

                override fun onFailure(call: Call<ClockingRequestList>, t: Throwable) {
                    val resource = Resource<ClockingRequestList>(null, t.localizedMessage)
                    clockingData.pending(resource)
                }
            })
    }

}
