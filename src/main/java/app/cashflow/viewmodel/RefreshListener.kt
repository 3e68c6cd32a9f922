/*
 * A swipe-to-refresh triggers a repository call that fetches important cash-flow transactions.
 * This listener itself never stops the spinner.
 */
package app.cashflow.viewmodel

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

class RefreshListener(private val activity: CashFlowCategoryStatisticActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel().repository.fetchCashFlowImportantTransactions()
    }
}
