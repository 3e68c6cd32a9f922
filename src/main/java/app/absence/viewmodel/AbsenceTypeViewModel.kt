/*
 * Exposes the repository's absenceList, read once on first access to lazyTypes and then reused.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AbsenceDataSource

class AbsenceTypeViewModel(val absenceRepository: AbsenceDataSource) : ViewModel() {

    val lazyTypes by lazy {  absenceRepository.absenceList }
}
