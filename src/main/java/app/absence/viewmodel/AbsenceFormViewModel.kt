/*
 * Gives an absence form four repository streams and passes a submission to the same
 * AbsenceDataSource. Each property reads its repository field only on first access, then keeps
 * returning that same object.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AbsenceDataSource

class AbsenceFormViewModel(val absenceRepository: AbsenceDataSource) : ViewModel() {
    /**
     * Property names differ from their sources: lazyAbsences holds statusLiveData, lazyStatuses
     * holds absenceReasonData, lazyReasons holds storageLeftData and lazyTypes holds
     * uploadImageData.
     */
    val lazyAbsences by lazy {  absenceRepository.statusLiveData }
    val lazyStatuses by lazy {  absenceRepository.absenceReasonData }
    val lazyReasons by lazy {  absenceRepository.storageLeftData }
    val lazyTypes by lazy {  absenceRepository.uploadImageData }

    /**
     * Passes all nine strings through unchanged and in the same order, and returns nothing.
     */
    fun submitAbsence(absenceReasonNo: String,fromDate: String,toDate: String,
                      fromTime: String,toTime: String,description: String,mediaID: String,fillMediaPath: String,
                      requestStatusID: String) {
            absenceRepository.submitAbsence(absenceReasonNo, fromDate, toDate, fromTime, toTime, description, mediaID, fillMediaPath, requestStatusID)
    }
}
