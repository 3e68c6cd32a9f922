package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import d2.q.t

class BudgetHistoryViewModel(private val budgetRepository: BudgetActions) : t() {
  /**
   * The history is requested once, on first read, then kept.
   */
  val history by lazy { budgetRepository.getHistory() }
}
