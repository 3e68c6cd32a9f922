/*
 * Gives an absence list the repository's statusLiveData, read once on first access to lazyItems.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.AbsenceDataSource

class AbsenceListViewModel(val absenceRepository: AbsenceDataSource) : ViewModel() {
    val lazyItems by lazy {  absenceRepository.statusLiveData }
}
