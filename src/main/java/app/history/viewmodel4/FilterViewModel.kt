/*
 * Exposes company and employee names and trip history from ModuleDataSource to a filter screen,
 * and requests trip logs for a chosen date range.
 */
package app.history.viewmodel4

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class FilterViewModel(
    private val historyRepository: ModuleDataSource
) : ViewModel() {

  val companyLazy = lazy {
    historyRepository.company
  }

  fun getCompanyName(): String? = historyRepository.company?.companyName
  fun getEmployeeName(): String? = historyRepository.employee?.employeeName

  /**
   * Evaluated once on first read; later reads return that same object.
   */
  val trips by lazy { historyRepository.getTripHistory() }

  fun applyDateFilter(fromDate: String, toDate: String) {
    // This loads the trips.
    historyRepository.fetchTripLogByEmployee(fromDate, toDate)
  }
}
