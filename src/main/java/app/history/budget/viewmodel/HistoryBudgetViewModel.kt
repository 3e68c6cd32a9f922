package app.history.budget.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryBudgetViewModel internal constructor(private val historyRepository: ModuleDataSource) : ViewModel() {
    private val moduleLiveData by lazy {
        this.historyRepository.getBudgets()
    }

    fun loadBudgets(fromDate: String, toDate: String) =
        this.historyRepository.fetchBudgets(fromDate, toDate)

    fun getCompanyName(): String? {
        return this.historyRepository.getCompany()?.companyName
    }

    fun getEmployeeName(): String? {
        return this.historyRepository.getEmployee()?.employeeName
    }
}
