/*
 * On swipe-to-refresh, runs the activity's search again over the activity's current from and to
 * dates. SearchResultObserver stops the refresh indicator.
 */
package app.cashflow.filter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.cashflow.search.SearchTransactionActivity

class SearchRefreshListener(private val activity: SearchTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.search(activity.fromDate, activity.toDate)
    }
}
