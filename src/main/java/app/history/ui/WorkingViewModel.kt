package app.history.ui

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

/**
 * Working history of WorkingHistoryActivity: the stay logs of a date range.
 */
class WorkingViewModel(val repository: ModuleDataSource) : ViewModel() {

    val workings by lazy { repository.getWorkings() }

    val company: String?
        get() = repository.company?.companyName

    fun loadHistory(fromDate: String, toDate: String, filters: List<String>?) {
        // This loads the workings.
        repository.fetchStayLog(fromDate, toDate, filters)
    }
}
