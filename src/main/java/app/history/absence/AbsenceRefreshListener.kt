/*
 * On a swipe-to-refresh gesture, asks the activity's view model to fetch absence history again for
 * the activity's current startDate and endDate.
 */
package app.history.absence

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.absence.AbsenceHistoryActivity

class AbsenceRefreshListener(
        private val activity: AbsenceHistoryActivity
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.fetchHistory(activity.startDate, activity.endDate)
    }

}
