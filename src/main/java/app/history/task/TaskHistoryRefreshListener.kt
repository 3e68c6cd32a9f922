/*
 * On a swipe-to-refresh gesture, calls the view model's fetchTrips again with the activity's
 * current startDate and endDate.
 */
package app.history.task

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.history.task.TaskHistoryActivity

class TaskHistoryRefreshListener(private val activity: TaskHistoryActivity) : SwipeRefreshLayout.OnRefreshListener{
    override fun onRefresh() {
        activity.viewModel.fetchTrips(activity.startDate, activity.endDate)
    }
}
