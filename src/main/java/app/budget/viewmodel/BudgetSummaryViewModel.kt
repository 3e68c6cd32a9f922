package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetSummaryViewModel(private val budgetRepository: BudgetActions) : ViewModel() {
  /**
   * The summary is fetched on first access only and reused for this view model's lifetime.
   */
  val summary by lazy { budgetRepository.budgetListLiveData }
}
