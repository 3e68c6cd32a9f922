/*
 * Declares the absence feature's contract. The request calls return nothing, and their outcomes
 * appear later in the Resource LiveData properties. AbsenceRepository implements it.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.ext.Resource
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.data.response.AbsenceList
import co.evnero.bossemployee.data.response.AbsenceReason
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

interface AbsenceDataSource {
    val statusLiveData: LiveData<Resource<StatusResponse>>
    val absenceList: LiveData<Resource<AbsenceList>>
    fun submitAbsence(
        absenceReasonNo: String, fromDate: String, toDate: String,
        fromTime: String, toTime: String, description: String,
        mediaID: String, fillMediaPath: String, requestStatusID: String
    )

    fun deleteAbsence(absenceRequestNo: String)
    fun cancelAbsence()
    fun submitUploadFile(file: MultipartBody.Part)
    fun syncAbsence()
    fun refreshAbsence()
    val storageLeftData: LiveData<Resource<StorageLeft>>
    val uploadImageData: LiveData<Resource<UploadImage>>
    val absenceReasonData: LiveData<Resource<List<AbsenceReason>>>
    /**
     * Unlike the request calls, this answers at once from the absence list already held, picked by
     * status ID.
     */
    fun getAbsences(requestStatusID: String): List<Absence?>?
}
