/*
 * Exposes the repository's budget-list LiveData as summary, read lazily on first access.
 */
package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetSummaryViewModel(val repository: BudgetActions) : ViewModel() {
  val summary by lazy { repository.budgetListLiveData }
}
