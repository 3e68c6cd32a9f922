/*
 * Filters absences by request status by delegating straight to the repository; both the list and
 * its entries may be null.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AbsenceDataSource
import co.evnero.bossemployee.data.response.Absence

class AbsenceStatusViewModel(val absenceRepository: AbsenceDataSource) : ViewModel() {

    fun getAbsencesByStatus(requestStatusID: String): List<Absence?>? = absenceRepository.getAbsences(requestStatusID)
}
