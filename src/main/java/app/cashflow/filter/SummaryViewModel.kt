/*
 * Exposes the repository's category data, which is fetched lazily when first accessed.
 */
package app.cashflow.filter

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class SummaryViewModel(val repository: CashFlowRepository) : ViewModel() {

    val lazyData = lazy { repository.getCategoryDataLive() }


}
