package app.history.viewmodel4

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class FilterViewModel(
    private val historyRepository: ModuleDataSource
) : ViewModel() {

  val companyLazy = lazy {
    historyRepository.getCompanyInfo()
  }

  fun getCompanyName(): String? = historyRepository.company?.companyName
  fun getEmployeeName(): String? = historyRepository.employee?.employeeName

  fun applyDateFilter(fromDate: String, toDate: String) {
    historyRepository.filterByDate(fromDate, toDate)
  }
}
