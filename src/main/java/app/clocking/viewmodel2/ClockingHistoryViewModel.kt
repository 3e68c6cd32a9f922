/*
 * Holds a ClockingRequestSource and exposes it unchanged as repository.
 */
package app.clocking.viewmodel2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ClockingRequestSource

class ClockingHistoryViewModel(clockingRequestRepository: ClockingRequestSource) : ViewModel() {
    val repository = clockingRequestRepository
}
