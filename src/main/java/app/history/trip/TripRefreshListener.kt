/*
 * On a swipe-to-refresh, re-applies the activity's current startDate and endDate through
 * filterViewModel, so the same date range is requested again.
 */
package app.history.trip

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.trip.TripHistoryActivity

class TripRefreshListener(
        private val activity: TripHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.apply {
            activity.filterViewModel.applyDateFilter(startDate, endDate)
        }
    }
}
