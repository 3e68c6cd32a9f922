package app.clocking.history

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class ClockingRequestSummaryViewModel(historyRepository: ModuleDataSource) : ViewModel() {
    val repository: ModuleDataSource = historyRepository
    /**
     * The history source is only created on first access; fetchRequests queries the repository for
     * a date range.
     */
    val lazyHistory = lazy { repository.getClockingRequestHistory() }

    fun fetchRequests(fromDate: String, toDate: String) {
        repository.fetchClockingRequestHistory(fromDate, toDate)
    }

    /**
     * Returns null when the repository has no company; getEmployeeName does the same for the
     * employee.
     */
    fun getCompanyName(): String? {
        val company = repository.getCompany()
        return company?.companyName
    }

    fun getEmployeeName(): String? {
        val employee = repository.getEmployee()
        return employee?.employeeName
    }
}
