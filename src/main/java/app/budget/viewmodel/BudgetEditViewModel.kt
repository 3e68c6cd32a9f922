package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import d2.q.t

class BudgetEditViewModel(private val budgetRepository: BudgetActions) : t() {
  /**
   * Each source is requested from the repository on first access only. history also comes from
   * getDetail.
   */
  val categories by lazy { budgetRepository.getCategories() }
  val amounts by lazy { budgetRepository.getAmounts() }
  val history by lazy { budgetRepository.getDetail() }
  val listing by lazy { budgetRepository.getListing() }
  val employees by lazy { budgetRepository.getEmployees() }

  fun submitBudget(
    budgetCategoryNo: String,
    budgetAmount: String,
    forDate: String,
    budgetNo: String,
    description: String,
    mediaID: String
  ) {
    // Passes every argument through unchanged, in the same order.
    budgetRepository.submitBudget(
      budgetCategoryNo,
      budgetAmount,
      forDate,
      budgetNo,
      description,
      mediaID
    )
  }
}
