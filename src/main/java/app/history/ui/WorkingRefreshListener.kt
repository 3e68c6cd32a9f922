/*
 * On each swipe-to-refresh gesture, asks the activity's view model to reload history, reading
 * fromDate, toDate and filters from the activity at that moment.
 */
package app.history.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evnero.bossemployee.module.history.working.WorkingHistoryActivity

class WorkingRefreshListener(
    private val activity: WorkingHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.loadHistory(activity.fromDate, activity.toDate, activity.filters)
    }
}
