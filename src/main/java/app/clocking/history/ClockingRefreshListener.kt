/*
 * Pull-to-refresh handler that refetches clocking requests through the view model, using the
 * activity's current start and end dates.
 */
package app.clocking.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryActivity

class ClockingRefreshListener(val activity: ClockingRequestHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.fetchRequests(activity.startDate, activity.endDate)
    }
}
