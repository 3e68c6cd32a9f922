/*
 * Passes the employee, the company name and the stay-log query from the data source to history
 * screens; the only caching is that user is read once, on first access.
 */
package ui.history.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {
    val user by lazy { historyRepository.employee }

    fun getCompanyName(): String? {
        val company = historyRepository.company
        return company?.companyName
    }

    fun getWorkingHistory(fromDate: String, toDate: String,
                          workingStatusId: List<String>?) = historyRepository.fetchStayLog(fromDate, toDate, workingStatusId) // loads the workings
}
