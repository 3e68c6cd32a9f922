/*
 * Declares the clock-in/out contract: the fetch, upload and log calls return nothing, and their
 * outcomes are read from the LiveData getters, so an implementation reports asynchronously.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage

interface ClockRepository {
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>

    fun fetchStorageLeft(apiKey: String)

    fun uploadImage(file: okhttp3.MultipartBody.Part)

    fun getClockResponse(): LiveData<Resource<ClockResponse>>

    fun getUploadImage(): LiveData<Resource<UploadImage>>

    /**
     * Only extraInfo may be null; every other argument, coordinates included, is passed as a
     * String.
     */
    fun logClock(
        apiKey: String,
        username: String,
        lat: String,
        long: String,
        logTypeNo: String,
        extraInfo: String?,
        branchNo: String,
        remarks: String,
        tz: String,
        usingQRCode: String
    )
}
