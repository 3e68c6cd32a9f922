package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import d2.q.t

class BudgetCategoryViewModel(private val budgetRepository: BudgetActions) : t() {
  /**
   * The category list is fetched on first access only, then reused.
   */
  val categoryList by lazy { budgetRepository.getCategoryList() }
}
