/*
 * Exposes a repository and two Lazy results. Each repository call runs only when its Lazy's value
 * is first read, and that result is cached after that.
 */
package app.clocking.viewmodel2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClockingRequestSource

class ClockingRequestViewModel(clockingRequestRepository: ClockingRequestSource) : ViewModel() {
    val repository = clockingRequestRepository
    val pendingRequests = lazy { repository.getStatus() }
    val completedRequests = lazy { repository.getBranches() }
}
