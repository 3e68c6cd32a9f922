/*
 * Keeps a repository and defers getClockingRequests until summary.value is first read, then reuses
 * that result.
 */
package app.clocking.viewmodel2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClockingRequestSource

class ClockingSummaryViewModel(clockingRequestRepository: ClockingRequestSource) : ViewModel() {
    val repository = clockingRequestRepository
    val summary = lazy { repository.getClockingRequests() }
}
