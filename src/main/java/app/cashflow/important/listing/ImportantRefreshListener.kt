/*
 * Pull-to-refresh handler that asks the activity view model's cash-flow repository to fetch
 * important transactions again.
 */
package app.cashflow.important.listing

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.cashflow.important.ImportantTransactionActivity

class ImportantRefreshListener(private val activity: ImportantTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        with (activity.viewModel.cashFlowRepository) {
            fetchCashFlowImportantTransactions()
        }
    }
}
