/*
 * Exposes the repository's budget-dashboard LiveData as budgets, read lazily on first access.
 */
package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetListViewModel(val repository: BudgetActions) : ViewModel() {
    val budgets by lazy { repository.budgetDashboardLiveData }
}
