/*
 * Bridges ApiResultStore and its callers for clocking requests. The init block attaches permanent
 * observers to four data-source streams and relays each emission into this class's SingleLiveEvent
 * fields, which the getters hand out. Cancel, refresh and sync forward to the data source with a
 * company ID read fresh from the PrefStore token, and their outcomes return only through those
 * observers. A relay that throws prints the stack trace and drops that event.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ext.ApiResultStore
import app.ext.Resource
import app.prefs.PrefStore
import app.state.session.HomeState
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.data.response.ClockingRequestList
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.UploadImage

class ClockingRequestRepository(
    val clockingDataSource: ApiResultStore,
    val localStorage: PrefStore,
    val homeModel: HomeState
) : ClockingRequestSource {
    /**
     * These are assigned before the init block, because Kotlin initialises in declaration
     * order.
     */
    val statusResult: SingleLiveEvent<Resource<StatusResponse>> = SingleLiveEvent<Resource<StatusResponse>>()
    val clockingRequestsResult: SingleLiveEvent<Resource<ClockingRequestList>> = SingleLiveEvent<Resource<ClockingRequestList>>()
    val uploadImageResult: SingleLiveEvent<Resource<UploadImage>> = SingleLiveEvent<Resource<UploadImage>>()
    val branchesResult: SingleLiveEvent<Resource<List<Branch>>> = SingleLiveEvent<Resource<List<Branch>>>()

    /**
     * observeForever has no lifecycle owner, and nothing here removes these observers, so they
     * stay attached to the data source's LiveData.
     */
    init {
        clockingDataSource.getStatus().observeForever(Observer { event ->
            try {
                ClockingRequestAction(this, event)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        clockingDataSource.getUploadImage().observeForever(Observer { event ->
            try {
                ClockingRequestResultAction(this, event)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        clockingDataSource.getClockingRequests().observeForever(Observer { event ->
            try {
                // Clocking-request lists go to HomeDataLoadAction together with a fresh HomeLoad,
                // whose host points back to this repository.
                HomeDataLoadAction(HomeLoad(), event)()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        clockingDataSource.getBranches().observeForever(Observer { event ->
            try {
                // The cast checks only that the event is a Resource, because generic arguments are
                // erased at runtime.
                branchesResult.setValue(event as Resource<List<Branch>>)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branchesResult
    }

    override fun getStatus(): LiveData<Resource<StatusResponse>> {
        return statusResult
    }

    override fun getClockingRequests(): LiveData<Resource<ClockingRequestList>> {
        return clockingRequestsResult
    }

    override fun cancelClockingRequest(clockingRequestID: String) {
        // Throws if no token is stored, because currentCompanyId is read with !!.
        clockingDataSource.submitClockingRequest(currentCompanyId!!, clockingRequestID)
    }

    override fun refreshClockingRequests() {
        clockingDataSource.loadClockingRequests(currentCompanyId!!)
    }

    override fun getClockingRequestsByStatus(requestStatusID: String): List<ClockingRequest> {
        // Reads the last published list and throws if none has arrived yet or if the chosen
        // category is null. "1" maps to pending, "2" to approved and "3" to rejected; any other
        // ID, such as "9", falls back to pending.
        val clockingRequestList: ClockingRequestList = clockingRequestsResult.value!!.data!!
        return when (requestStatusID) {
            "1" -> clockingRequestList.pending!!
            "2" -> clockingRequestList.approved!!
            "3" -> clockingRequestList.rejected!!
            else -> clockingRequestList.pending!!
        }
    }

    override fun syncClockingRequests() {
        // Skips quietly when no token is stored, unlike cancel and refresh, which throw in that
        // case. Note that it loads branches.
        if (currentCompanyId != null) {
            clockingDataSource.loadBranches(currentCompanyId!!)
        }
    }

    /**
     * Read from localStorage.token on every access and never cached.
     */
    val currentCompanyId: String?
        get() = localStorage.token

    /**
     * Lets HomeDataLoadAction reach this repository.
     */
    inner class HomeLoad {
        val host: ClockingRequestRepository
            get() = this@ClockingRequestRepository
    }
}
