/*
 * Handles the report screen's pull-to-refresh gesture by asking the view model's repository to
 * fetch important cash-flow transactions; the spinner is stopped by CategoryDataObserver, not
 * here.
 */
package app.cashflow.report

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity

class RefreshListener(val activity: CashFlowReportActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.apply {
            // Pull-to-refresh only requests the important transactions.
            viewModel.cashFlowRepository.fetchCashFlowImportantTransactions()
        }
    }
}
