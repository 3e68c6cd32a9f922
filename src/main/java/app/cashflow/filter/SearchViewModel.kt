/*
 * Passes search requests to the repository and exposes the repository's transaction list, created
 * lazily on first access.
 */
package app.cashflow.filter

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository

class SearchViewModel(private val repository: CashFlowRepository) : ViewModel() {

    val lazyData = lazy { repository.getTransactionList() }

    /**
     * Search
     * */
    fun search(fromDate: String, toDate: String) {
        repository.fetchCashFlowTransactions(fromDate, toDate)
    }

}
