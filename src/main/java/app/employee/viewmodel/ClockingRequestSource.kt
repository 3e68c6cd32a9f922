/*
 * Contract for clocking-request callers. Three getters expose LiveData results, while cancel,
 * refresh and sync only trigger work whose outcome arrives through those getters.
 * getClockingRequestsByStatus is the only synchronous read.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.data.response.ClockingRequestList
import co.evnero.bossemployee.data.response.StatusResponse

interface ClockingRequestSource {
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun getStatus(): LiveData<Resource<StatusResponse>>
    fun getClockingRequests(): LiveData<Resource<ClockingRequestList>>
    fun cancelClockingRequest(clockingRequestID: String)
    fun refreshClockingRequests()
    fun getClockingRequestsByStatus(requestStatusID: String): List<ClockingRequest>
    fun syncClockingRequests()
}
