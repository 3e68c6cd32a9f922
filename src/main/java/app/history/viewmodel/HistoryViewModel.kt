package app.history.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.Employee

class HistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    val historyLazy by lazy {
        historyRepository.getHistory()
    }

    fun fetchHistory(fromDate: String, toDate: String) {
        historyRepository.loadHistory(fromDate, toDate)
    }

    fun getEmployeeName(): String? = historyRepository.getEmployee()?.employeeName
    fun getCompanyName(): String? = historyRepository.getCompany()?.companyName
}
