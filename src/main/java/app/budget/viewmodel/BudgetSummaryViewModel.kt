package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import d2.q.t

class BudgetSummaryViewModel(private val budgetRepository: BudgetActions) : t() {
  /**
   * The summary is fetched on first access only and reused for this view model's lifetime.
   */
  val summary by lazy { budgetRepository.getSummary() }
}
