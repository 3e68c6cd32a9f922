/*
 * Splits each claim request into a call that returns nothing and a LiveData getter that later
 * carries its Resource. Callers therefore observe the getter and read each result there, not from
 * the call.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.ClaimList
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage

/**
 * Each call returns nothing; its result is read from the matching getter.
 */
interface ClaimDataSource {
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    /**
     * This getter has no fetch call of its own, and createClaimRequest and deleteClaimRequest have
     * no getter of their own.
     */
    fun getStatus(): LiveData<Resource<StatusResponse>>
    fun enqueueUpload(file: okhttp3.MultipartBody.Part)
    fun getUploadImage(): LiveData<Resource<UploadImage>>
    fun fetchStorageLeft(apiKey: String)
    fun fetchClaimRequests(apiKey: String)
    /**
     * Every argument goes as a String, the amount and date included.
     */
    fun createClaimRequest(
        apiKey: String,
        employeeNo: String,
        claimTypeNo: String,
        claimDate: String,
        claimAmount: String,
        description: String,
        mediaID: String,
        fillMediaPath: String,
        requestStatusID: String
    )
    fun getClaimTypes(): LiveData<Resource<List<ClaimType>>>
    fun deleteClaimRequest(apiKey: String, claimRequestNo: String)
    fun getClaimList(): LiveData<Resource<ClaimList>>
    fun fetchClaimTypes(apiKey: String, userName: String)
}
