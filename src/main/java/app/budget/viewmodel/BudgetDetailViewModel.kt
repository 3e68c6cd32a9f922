package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import d2.q.t

class BudgetDetailViewModel(private val budgetRepository: BudgetActions) : t() {
  /**
   * The detail is requested once, on first read, then kept.
   */
  val detail by lazy { budgetRepository.getDetail() }
}
