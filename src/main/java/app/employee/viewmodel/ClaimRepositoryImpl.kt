/*
 * Implements ClaimRepository on top of ClaimDataSource. The constructor subscribes forever to each
 * of the source's five LiveData streams and relays every value into a SingleLiveEvent of its own
 * through pending, and the getters hand out those events. Commands return nothing; they read the
 * token from PrefStore on each call and pass it to the source. A status change with no error
 * message also triggers a new claim request fetch. getClaimsByStatus slices the last relayed claim
 * list.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.repository.ClaimDataSource
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.data.response.ClaimList
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

class ClaimRepositoryImpl(
    val claimDataSource: ClaimDataSource,
    val localStorage: PrefStore
) : ClaimRepository {

    /**
     * Each event is fed only by the matching source observer set up in init; nothing else in this
     * class writes to them.
     */
    val statusLiveData = SingleLiveEvent<Resource<StatusResponse>>()
    val storageLiveData = SingleLiveEvent<Resource<StorageLeft>>()
    val uploadLiveData = SingleLiveEvent<Resource<UploadImage>>()
    val claimListLiveData = SingleLiveEvent<Resource<ClaimList>>()
    val claimTypesLiveData = SingleLiveEvent<Resource<List<ClaimType>>>()

    init {
        // Registered with observeForever, so relaying does not depend on any lifecycle owner being
        // active.
        claimDataSource.getStatus().observeForever(object : Observer<Resource<StatusResponse>> {
            override fun onChanged(t: Resource<StatusResponse>) {
                statusLiveData.pending(t)

                // Reload the claims after a successful change
                if (t.getErrorMessage() == null) {
                    // Same call as fetchClaimRequests(), made only for results without an error
                    // message.
                    claimDataSource.fetchClaimRequests(token!!)
                }
            }
        })

        claimDataSource.getStorageLeft().observeForever(object : Observer<Resource<StorageLeft>> {
            override fun onChanged(t: Resource<StorageLeft>) {
                storageLiveData.pending(t)
            }
        })

        claimDataSource.getUploadImage().observeForever(object : Observer<Resource<UploadImage>> {
            override fun onChanged(t: Resource<UploadImage>) {
                uploadLiveData.pending(t)
            }
        })

        claimDataSource.getClaimList().observeForever(object : Observer<Resource<ClaimList>> {
            override fun onChanged(t: Resource<ClaimList>) {
                claimListLiveData.pending(t)
            }
        })

        claimDataSource.getClaimTypes().observeForever(object : Observer<Resource<List<ClaimType>>> {
            override fun onChanged(t: Resource<List<ClaimType>>) {
                claimTypesLiveData.pending(t)
            }
        })
    }

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    = storageLiveData

    override fun getStatus(): LiveData<Resource<StatusResponse>>
    = statusLiveData

    override fun uploadFile(file: MultipartBody.Part) {
        claimDataSource.enqueueUpload(file)
    }

    override fun getUploadImage(): LiveData<Resource<UploadImage>>
    = uploadLiveData

    override fun fetchStorageLeft() {
        claimDataSource.fetchStorageLeft(token!!)
    }

    override fun cancelClaim(claimRequestNo: String) {
        claimDataSource.deleteClaimRequest(token!!, claimRequestNo)
    }

    override fun addClaim(
        claimTypeNo: String,
        claimDate: String,
        claimAmount: String,
        description: String,
        mediaID: String,
        fillMediaPath: String,
        requestStatusID: String
    ) {
        // Besides the token, this needs a stored employee with an employeeNo. If either is null,
        // the !! throws before anything reaches the source.
        claimDataSource.createClaimRequest(
            token!!,
            localStorage.employee!!.employeeNo!!,
            claimTypeNo,
            claimDate,
            claimAmount,
            description,
            mediaID,
            fillMediaPath,
            requestStatusID
        )
    }

    override fun fetchClaimTypes() {
        // Uses the employee's username, not the employeeNo that addClaim sends.
        claimDataSource.fetchClaimTypes(token!!, localStorage.employee!!.username!!)
    }

    override fun fetchClaimRequests() {
        claimDataSource.fetchClaimRequests(token!!)
    }

    /**
     * Reads the current claim list value directly, so it throws if no claim list with data has
     * been relayed yet, or if the chosen list is null. "1" maps to pending, "2" to approved and
     * "3" to rejected. Any other code, "7" for example, falls back to pending.
     */
    override fun getClaimsByStatus(requestStatusID: String): List<Claim> {
        val response = claimListLiveData.value!!.data!!

        return when (requestStatusID) {
            // Pending
            "1" -> {
                response.pending!!
            }

            // Approved
            "2" -> {
                response.approved!!
            }

            // Rejected
            "3" -> {
                response.rejected!!
            }

            // Default
            else -> {
                response.pending!!
            }
        }
    }

    /**
     * A getter rather than a stored value, so each command sees the token currently in PrefStore.
     * Every call site applies !!, which throws when no token is stored.
     */
    val token get() = localStorage.token

    override fun getClaimTypes(): LiveData<Resource<List<ClaimType>>>
    = claimTypesLiveData

    override fun getClaimList(): LiveData<Resource<ClaimList>>
    = claimListLiveData
}
