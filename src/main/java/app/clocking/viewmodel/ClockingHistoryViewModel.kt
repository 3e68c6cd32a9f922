/*
 * View model for clocking history. It passes date-range and period queries to the repository and
 * exposes the repository's clockings, employee and company.
 */
package app.clocking.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class ClockingHistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    /**
     * getClockings is called once, on first read, and the same value is returned afterwards.
     */
    val lazyHistory by lazy {
        historyRepository.getClockings()
    }

    fun fetchHistory(fromDate: String, toDate: String, periodList: List<String>?) {
        // This loads the clockings.
        historyRepository.fetchAttendanceLog(fromDate, toDate, periodList)
    }

    fun getEmployee(): Employee? = historyRepository.employee

    fun getCompany(): Company? = historyRepository.company
}
