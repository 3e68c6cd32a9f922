/*
 * Wraps CashFlowRepository for the cash-flow screen. Four lazy properties each call their
 * repository getter on first access only and reuse that result afterwards.
 */
package app.cashflow

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.CashFlowRepository
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat

class CashFlowViewModel(
    val repository: CashFlowRepository
) : ViewModel() {

    val walletsLazy = lazy { repository.getDashboardList() }
    val summaryLazy = lazy { repository.getDeleteStatusResult() }
    // getUpdateStatus carries the updateCashFlowWallet result (getCreateStatus is the deleted transaction's)
    val balanceLazy = lazy { repository.getUpdateStatus() }
    val totalLazy = lazy { repository.getSubmitStatus() }

    /**
     * Forwards the range and format.value to fetchCashFlowDashboard; toDate may be null, as the
     * daily menu choice passes.
     */
    fun loadTransactions(fromDate: String, toDate: String?, format: CashFlowTransactionFormat) {
        repository.fetchCashFlowDashboard(fromDate, toDate, format.value)
    }

}
