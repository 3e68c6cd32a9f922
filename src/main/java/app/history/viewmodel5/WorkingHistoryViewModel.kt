package app.history.viewmodel5

import androidx.lifecycle.ViewModel

import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

import app.employee.viewmodel.ModuleDataSource

class WorkingHistoryViewModel(
    val historyRepository: ModuleDataSource
) : ViewModel() {

    val historyLazy by lazy {
        historyRepository.getVisits()
    }

    fun loadHistory(fromDate: String, toDate: String) {
        // The repository's fetch names do not match the stream each one loads; this one loads visits.
        historyRepository.fetchTasks(fromDate, toDate)
    }

    val company: Company?
        get() = historyRepository.company

    val employee: Employee?
        get() = historyRepository.employee
}
