/*
 * Holds the repository's branches and trips as lazy values, each fetched on first access and then
 * reused. It also passes single trip-log requests by id straight to the repository.
 */
package app.history.viewmodel2

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(val historyRepository: ModuleDataSource) : ViewModel() {
    val historyLazy by lazy { historyRepository.getBranches() }

    val tripHistory by lazy { historyRepository.getTrips() }

    /** Loads the detail of one trip into tripHistory. */
    fun getTripHistory(tripID: String) = historyRepository.fetchTripLog(tripID)
}
