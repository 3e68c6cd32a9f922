package app.clocking.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class ClockingHistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    val lazyHistory by lazy {
        historyRepository.getClockings()
    }

    fun fetchHistory(fromDate: String, toDate: String, periodList: List<String>?) {
        // The repository's fetch names do not match the stream each one loads; this one loads clockings.
        historyRepository.fetchWorkingsFiltered(fromDate, toDate, periodList)
    }

    fun getEmployee(): Employee? = historyRepository.employee

    fun getCompany(): Company? = historyRepository.company
}
