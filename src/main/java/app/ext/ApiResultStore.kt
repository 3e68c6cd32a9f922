/*
 * Pairs each request with a getter: a load or submit method starts the request, and the matching
 * getter returns the LiveData that later carries its Resource. Observers should subscribe before
 * triggering the request, since results are pushed asynchronously.
 */
package app.ext

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequestList
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage

interface ApiResultStore {
    fun loadClockingRequests(apiKey: String)
    fun getClockingRequests(): LiveData<Resource<ClockingRequestList>>
    fun loadBranches(apiKey: String)
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun submitClockingRequest(apiKey: String, clockingRequestID: String)
    fun getStatus(): LiveData<Resource<StatusResponse>>
    fun getUploadImage(): LiveData<Resource<UploadImage>>
}
