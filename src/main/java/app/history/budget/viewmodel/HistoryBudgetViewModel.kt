/*
 * Thin layer over a ModuleDataSource that exposes its budget data, starts budget loads for a date
 * range and reads the company and employee names.
 */
package app.history.budget.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

class HistoryBudgetViewModel internal constructor(private val historyRepository: ModuleDataSource) : ViewModel() {
    /**
     * Asks the repository only on first access, then keeps returning that same object.
     */
    val moduleLiveData by lazy {
        this.historyRepository.getBudgets()
    }

    fun loadBudgets(fromDate: String, toDate: String) =
        this.historyRepository.fetchBudgetLog(fromDate, toDate) // loads the budgets

    fun getCompanyName(): String? {
        return this.historyRepository.company?.companyName
    }

    fun getEmployeeName(): String? {
        return this.historyRepository.employee?.employeeName
    }
}
