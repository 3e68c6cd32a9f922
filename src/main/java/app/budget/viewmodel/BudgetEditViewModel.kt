package app.budget.viewmodel

import app.employee.viewmodel.BudgetActions
import androidx.lifecycle.ViewModel

class BudgetEditViewModel(val repository: BudgetActions) : ViewModel() {
  /**
   * Each source is requested from the repository on first access only. history is the same request
   * stream that BudgetDetailViewModel reads.
   */
  val categories by lazy { repository.categoriesLiveData }
  val amounts by lazy { repository.storageLeftLiveData }
  val history by lazy { repository.requestLiveData }
  val listing by lazy { repository.createStatusLiveData }
  val employees by lazy { repository.uploadImageLiveData }

  fun submitBudget(
    budgetCategoryNo: String,
    budgetAmount: String,
    forDate: String,
    budgetNo: String,
    description: String,
    mediaID: String
  ) {
    // Passes every argument through unchanged, in the same order.
    repository.submitBudget(
      budgetCategoryNo,
      budgetAmount,
      forDate,
      budgetNo,
      description,
      mediaID
    )
  }
}
