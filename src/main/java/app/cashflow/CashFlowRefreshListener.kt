/*
 * Reloads transactions on swipe-to-refresh, passing the activity's current fromDate, toDate and
 * transactionFormat to the view model. The daily and non-daily branches make the same call with
 * the same arguments, so a refresh sends toDate even for daily.
 */
package app.cashflow

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.module.cashflow.CashFlowActivity

class CashFlowRefreshListener(
    private val activity: CashFlowActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if(activity.transactionFormat == CashFlowTransactionFormat.DAILY) {
            activity.viewModel
                .loadTransactions(activity.fromDate, activity.toDate,
                    activity.transactionFormat)
        } else {
            activity.viewModel
                .loadTransactions(activity.fromDate, activity.toDate,
                    activity.transactionFormat
                )
        }
    }

}
