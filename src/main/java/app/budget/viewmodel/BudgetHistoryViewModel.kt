/*
 * Exposes the repository's update-status LiveData under the name history, read lazily.
 */
package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetHistoryViewModel(val repository: BudgetActions) : ViewModel() {
  val history by lazy { repository.updateStatusLiveData }
}
