/*
 * Exposes the repository's request LiveData as detail, read lazily on first access.
 */
package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetDetailViewModel(val repository: BudgetActions) : ViewModel() {
  val detail by lazy { repository.requestLiveData }
}
