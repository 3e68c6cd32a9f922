package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import d2.q.t

class BudgetListViewModel(private val budgetRepository: BudgetActions) : t() {
    /**
     * The budgets are requested once, on first read, then kept.
     */
    val budgets by lazy { budgetRepository.getBudgets() }
}
