package app.history.viewmodel3

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(
        private val historyRepository: ModuleDataSource
) : ViewModel() {

    val cachedRepository = lazy { historyRepository.getHistoryData() }

    fun getCompanyName(): String? {
        return historyRepository.getCompany()?.companyName
    }

    fun getEmployeeName(): String? {
        return historyRepository.getEmployee()?.employeeName
    }

    fun fetchTrips(fromDate: String, toDate: String) {
        historyRepository.getTrips(fromDate, toDate)
    }
}
