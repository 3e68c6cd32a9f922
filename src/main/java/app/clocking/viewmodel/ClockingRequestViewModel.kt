/*
 * View model exposing the repository's clockings, fetched once when lazyHistory is first read.
 */
package app.clocking.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class ClockingRequestViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    val lazyHistory by lazy {
        historyRepository.getClockings()
    }
}
