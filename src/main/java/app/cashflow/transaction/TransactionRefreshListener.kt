package app.cashflow.transaction

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity

/**
 * Swipe-to-refresh reloads the categories. CategoryObserver stops the refresh indicator when the
 * next result arrives.
 */
class TransactionRefreshListener(private val activity: CashFlowTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.repository.fetchCashFlowCategory()
    }
}
