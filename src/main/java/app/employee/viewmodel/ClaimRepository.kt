/*
 * Contract for claim data, split into two kinds of calls. Commands such as fetchStorageLeft,
 * uploadFile, cancelClaim and addClaim return nothing. Their outcomes are read from the LiveData
 * that the getters return, so a caller observes the matching getter to see what a command
 * produced.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.data.response.ClaimList
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

interface ClaimRepository {
    /**
     * Current storage left
     */
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>

    /**
     * Status after changing claim data, such as adding a claim
     */
    fun getStatus(): LiveData<Resource<StatusResponse>>

    /**
     * Uploads a file
     */
    fun uploadFile(file: MultipartBody.Part)

    /**
     * Result of the latest file upload
     */
    fun getUploadImage(): LiveData<Resource<UploadImage>>

    fun fetchStorageLeft()

    /**
     * Takes only the request number; the implementation supplies the token itself.
     */
    fun cancelClaim(claimRequestNo: String)

    /**
     * Add claim
     */
    fun addClaim(
        claimTypeNo: String,
        claimDate: String,
        claimAmount: String,
        description: String,
        mediaID: String,
        fillMediaPath: String,
        requestStatusID: String
    )

    fun fetchClaimTypes()

    fun fetchClaimRequests()

    /**
     * In ClaimRepositoryImpl this reads the claim list already held rather than making a request,
     * so fetchClaimRequests must have delivered a list first.
     */
    fun getClaimsByStatus(requestStatusID: String): List<Claim>

    fun getClaimTypes(): LiveData<Resource<List<ClaimType>>>
    fun getClaimList(): LiveData<Resource<ClaimList>>
}
