/*
 * Wraps the repository's company and employee in Lazy holders, each read once on first value
 * access and then cached.
 */
package app.history.viewmodel4

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(
      private val historyRepository: ModuleDataSource
) : ViewModel() {

  val companyLazy = lazy {
    this.historyRepository.company
  }

  val employeeLazy = lazy {
    this.historyRepository.employee
  }
}
