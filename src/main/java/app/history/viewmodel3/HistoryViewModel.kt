/*
 * ViewModel that forwards to a ModuleDataSource, reading the company and employee names and
 * requesting assessment logs between two dates.
 */
package app.history.viewmodel3

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryViewModel(
        private val historyRepository: ModuleDataSource
) : ViewModel() {

    /**
     * getTasks is called only on the first read of cachedRepository.value, and its result is
     * reused after that.
     */
    val cachedRepository = lazy { historyRepository.getTasks() }

    fun getCompanyName(): String? {
        return historyRepository.company?.companyName
    }

    fun getEmployeeName(): String? {
        return historyRepository.employee?.employeeName
    }

    fun fetchTrips(fromDate: String, toDate: String) {
        // This loads the tasks.
        historyRepository.fetchAssessmentLog(fromDate, toDate)
    }
}
