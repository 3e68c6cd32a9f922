/*
 * Declares the claim operations: types, receipt image upload and delete, saving a claim, paged
 * listing and storage left. Results arrive on the read-only LiveData properties rather than as
 * return values.
 */
package app.data.repository

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.ClaimList
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage

import app.ext.Resource

interface ClaimRepository {
    fun getTypes(apiKey: String)

    /**
     * This is the only method without an apiKey; it takes a ready-built OkHttp multipart part.
     */
    fun uploadImage(image: okhttp3.MultipartBody.Part)

    fun deleteImage(apiKey: String, temp_image_id: String)

    /**
     * amount, date, lat and lng are all text, so this signature does no parsing or range checking.
     */
    fun saveClaim(apiKey: String, events_claims_type_id: String, amount: String, remarks: String,
                  date: String, temp_images: String, transactions_is_use_tag: String, lat: String,
                  lng: String)

    fun getList(apiKey: String, page: String)

    fun getStorage(apiKey: String)

    val storageLeft: LiveData<Resource<StorageLeft>>
    val status: LiveData<Resource<StatusResponse>>

    val uploadImage: LiveData<Resource<UploadImage>>

    val types: LiveData<Resource<List<ClaimType>>>

    val claimList: LiveData<Resource<ClaimList>>
}
