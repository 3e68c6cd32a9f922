/*
 * Exposes absence history from a ModuleDataSource for a history screen. fetchHistory asks the
 * repository to fetch a date range. The employee and company name accessors return null when the
 * repository has no employee or company.
 */
package app.history.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class HistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    /**
     * getAbsences is called once, on first access, and the same result is returned afterwards.
     */
    val historyLazy by lazy {
        historyRepository.getAbsences()
    }

    fun fetchHistory(fromDate: String, toDate: String) {
        // This loads the absences.
        historyRepository.fetchAbsenceLog(fromDate, toDate)
    }

    fun getEmployeeName(): String? = historyRepository.employee?.employeeName
    fun getCompanyName(): String? = historyRepository.company?.companyName
}
