package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetEditViewModel(private val budgetRepository: BudgetActions) : ViewModel() {
  /**
   * Each source is requested from the repository on first access only. history is the same request
   * stream that BudgetDetailViewModel reads.
   */
  val categories by lazy { budgetRepository.categoriesLiveData }
  val amounts by lazy { budgetRepository.storageLeftLiveData }
  val history by lazy { budgetRepository.requestLiveData }
  val listing by lazy { budgetRepository.createStatusLiveData }
  val employees by lazy { budgetRepository.uploadImageLiveData }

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
