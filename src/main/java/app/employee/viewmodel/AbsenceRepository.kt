/*
 * Implements AbsenceDataSource on top of AbsenceService and PrefStore. Each token-based request
 * reads the token from PrefStore, does nothing when it is null, and otherwise calls a service
 * method. In init, five service LiveData are observed forever, and each result is wrapped in an
 * action built with this repository. The overridden properties hand out the SingleLiveEvent fields
 * typed as read-only LiveData. getAbsences reads the held list synchronously.
 */
package app.employee.viewmodel

import androidx.lifecycle.LiveData
import app.data.repository.AbsenceService
import app.ext.Resource
import app.prefs.PrefStore
import app.ui.widget.SingleLiveEvent
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.data.response.AbsenceList
import co.evnero.bossemployee.data.response.AbsenceReason
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import okhttp3.MultipartBody

class AbsenceRepository(
    val absenceDataSource: AbsenceService,
    val localStorage: PrefStore
) : AbsenceDataSource {

    /**
     * These fields are written from outside this class: AbsenceRefreshAction sets statusEvent.
     */
    val statusEvent = SingleLiveEvent<Resource<StatusResponse>>()
    val storageLiveData = SingleLiveEvent<Resource<StorageLeft>>()
    val uploadLiveData = SingleLiveEvent<Resource<UploadImage>>()
    val absenceReasonsLiveData = SingleLiveEvent<Resource<List<AbsenceReason>>>()
    val absenceListLiveData = SingleLiveEvent<Resource<AbsenceList>>()

    /**
     * observeForever attaches observers with no lifecycle owner, so they stay active until
     * removed, and none are removed here.
     */
    init {
        // Each result is handled by its action; failures are only logged
        absenceDataSource.getStatusData().observeForever { result ->
            val action = AbsenceRefreshAction(this, result)
            // If a status result succeeds while no token is stored, getToken()!! in
            // AbsenceRefreshAction throws after statusEvent is already set. The catch below logs
            // the throw, and the observer stays registered.
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.getStorageLeftData().observeForever { result ->
            val action = ObserveResultAction(this, result)
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.getUploadImageData().observeForever { result ->
            val action = AbsenceUploadImageAction(this, result)
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.getAbsenceReasonData().observeForever { result ->
            val action = AbsenceReasonsAction(this, result)
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        absenceDataSource.getAbsenceListData().observeForever { result ->
            val action = AbsenceListAction(this, result)
            try {
                action.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override val statusLiveData: LiveData<Resource<StatusResponse>>
        get() = statusEvent

    /**
     * A missing employee or employeeNo throws from the !! calls. The token and employee number go
     * ahead of the nine arguments, which keep their order.
     */
    override fun submitAbsence(
        absenceReasonNo: String, fromDate: String, toDate: String,
        fromTime: String, toTime: String, description: String,
        mediaID: String, fillMediaPath: String, requestStatusID: String
    ) {
        getToken()?.let {
            absenceDataSource.submitAbsence(
                it,
                localStorage.employee!!.employeeNo!!,
                absenceReasonNo,
                fromDate,
                toDate,
                fromTime,
                toTime,
                description,
                mediaID,
                fillMediaPath,
                requestStatusID
            )
        }
    }

    override fun deleteAbsence(absenceRequestNo: String) {
        getToken()?.let { absenceDataSource.cancelAbsence(it, absenceRequestNo) }
    }

    /**
     * Only requests absence reasons through fetchAbsenceReasons. deleteAbsence is the method that
     * calls the service's cancelAbsence.
     */
    override fun cancelAbsence() {
        getToken()?.let { absenceDataSource.fetchAbsenceReasons(it) }
    }

    /**
     * This is the only request sent without reading the token, so it runs even when none is
     * stored.
     */
    override fun submitUploadFile(file: MultipartBody.Part) {
        absenceDataSource.uploadImage(file)
    }

    override fun syncAbsence() {
        getToken()?.let { absenceDataSource.fetchStorageLeft(it) }
    }

    override fun refreshAbsence() {
        getToken()?.let { absenceDataSource.fetchAbsences(it) }
    }

    override val storageLeftData: LiveData<Resource<StorageLeft>>
        get() = storageLiveData

    override val uploadImageData: LiveData<Resource<UploadImage>>
        get() = uploadLiveData

    override val absenceReasonData: LiveData<Resource<List<AbsenceReason>>>
        get() = absenceReasonsLiveData

    /**
     * Reads absenceListLiveData's current value, so it returns null before any value is set or
     * when the Resource has no data. "1" maps to pending, "2" to approved and "3" to rejected. Any
     * other ID, e.g. "4", falls back to pending.
     */
    override fun getAbsences(requestStatusID: String): List<Absence?>? {
        return when (requestStatusID) {
            "1" -> absenceListLiveData.getValue()?.data?.pending
            "2" -> absenceListLiveData.getValue()?.data?.approved
            "3" -> absenceListLiveData.getValue()?.data?.rejected
            else -> absenceListLiveData.getValue()?.data?.pending
        }
    }

    override val absenceList: LiveData<Resource<AbsenceList>>
        get() = absenceListLiveData

    /**
     * Read from PrefStore on every call. AbsenceRefreshAction also calls it and asserts the result
     * is non-null.
     */
    fun getToken(): String? {
        return localStorage.token
    }
}
