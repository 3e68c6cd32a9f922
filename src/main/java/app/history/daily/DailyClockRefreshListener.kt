/*
 * Handles a swipe refresh by stopping the swipe spinner at once and showing the loading overlay in
 * its place. It then reloads the history with the activity's current date range and selected
 * status.
 */
package app.history.daily

import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.daily.DailyClockActivity

class DailyClockRefreshListener(private val activity: DailyClockActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.findViewById<SwipeRefreshLayout>(R.id.dailyClockSrl)
                    .isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl)
                    .setVisible()
        activity.viewModel
                    .loadHistory(activity.fromDate, activity.toDate, activity.selectedStatus)
    }
}
