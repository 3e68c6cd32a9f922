/*
 * Holds the data source and a lazy handle whose first read calls getClockingRequests once and then
 * keeps that result.
 */
package app.clocking.history

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class ClockingRequestHistoryViewModel(historyRepository: ModuleDataSource) : ViewModel() {
    val repository: ModuleDataSource = historyRepository
    val lazyHistory = lazy { repository.getClockingRequests() }
}
