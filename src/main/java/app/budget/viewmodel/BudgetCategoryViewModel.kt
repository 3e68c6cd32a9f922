/*
 * Exposes the repository's budget-usage LiveData as categoryList, read lazily on first access.
 */
package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetCategoryViewModel(val repository: BudgetActions) : ViewModel() {
  val categoryList by lazy { repository.budgetUsageLiveData }
}
