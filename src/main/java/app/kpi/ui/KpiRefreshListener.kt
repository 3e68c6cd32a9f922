/*
 * Re-requests KPI data for the activity's stored date range on swipe to refresh; KpiDataObserver
 * stops the spinner when the result arrives.
 */
package app.kpi.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.kpi.KpiActivity

class KpiRefreshListener(private val activity: KpiActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.applyDateRange(activity.fromDate, activity.toDate)
    }
}
