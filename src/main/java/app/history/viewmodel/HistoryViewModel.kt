package app.history.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class HistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    val historyLazy by lazy {
        historyRepository.getAbsences()
    }

    fun fetchHistory(fromDate: String, toDate: String) {
        // The repository's fetch names do not match the stream each one loads; this one loads absences.
        historyRepository.fetchClaims(fromDate, toDate)
    }

    fun getEmployeeName(): String? = historyRepository.employee?.employeeName
    fun getCompanyName(): String? = historyRepository.company?.companyName
}
