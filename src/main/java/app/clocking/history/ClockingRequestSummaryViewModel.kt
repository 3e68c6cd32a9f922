/*
 * Gives the summary screen the data source and a lazily fetched result of getClockingRequests. It
 * can ask the data source to load requests between a from date and a to date. It also returns the
 * company and employee names, each null when the data source has no company or employee.
 */
package app.clocking.history

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class ClockingRequestSummaryViewModel(historyRepository: ModuleDataSource) : ViewModel() {
    val repository: ModuleDataSource = historyRepository
    val lazyHistory = lazy { repository.getClockingRequests() }

    fun fetchRequests(fromDate: String, toDate: String) {
        // This loads the clocking requests.
        repository.fetchClockingRequestLog(fromDate, toDate)
    }

    fun getCompanyName(): String? {
        val company = repository.company
        return company?.companyName
    }

    fun getEmployeeName(): String? {
        val employee = repository.employee
        return employee?.employeeName
    }
}
