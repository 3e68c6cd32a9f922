/*
 * On swipe-to-refresh, asks the activity's view model to reload visit history for the activity's
 * current from and to dates.
 */
package app.history.visit

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.visit.VisitHistoryActivity

class VisitRefreshListener(
    private val activity: VisitHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    activity.viewModel.loadHistory(activity.fromDate, activity.toDate)
  }
}
