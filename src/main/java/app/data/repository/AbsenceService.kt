/*
 * Declares the absence operations as pairs: a request method that returns nothing, and a getter
 * that exposes the outcome as LiveData holding a Resource. Callers start a request, then read its
 * result from the matching getter.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.AbsenceList
import co.evnero.bossemployee.data.response.AbsenceReason
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

interface AbsenceService {

    fun fetchAbsences(apiKey: String)
    fun getAbsenceListData(): LiveData<Resource<AbsenceList>>

    fun cancelAbsence(apiKey: String, absenceRequestNo: String)
    fun submitAbsence(
            apiKey: String,
            employeeNo: String,
            absenceReasonNo: String,
            fromDate: String,
            toDate: String,
            fromTime: String,
            toTime: String,
            description: String,
            mediaID: String,
            fillMediaPath: String,
            requestStatusID: String)
    /**
     * In AbsenceServiceImpl both cancelAbsence and submitAbsence post to this one stream, so a
     * value here does not say which of the two calls produced it.
     */
    fun getStatusData(): LiveData<Resource<StatusResponse>>

    fun fetchAbsenceReasons(apiKey: String)
    fun getAbsenceReasonData(): LiveData<Resource<List<AbsenceReason>>>

    fun fetchStorageLeft(apiKey: String)
    fun getStorageLeftData(): LiveData<Resource<StorageLeft>>

    fun uploadImage(file: MultipartBody.Part)
    fun getUploadImageData(): LiveData<Resource<UploadImage>>
}
