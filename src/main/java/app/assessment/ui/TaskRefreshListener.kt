package app.assessment.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.task.TaskActivity

class TaskRefreshListener(private val activity: TaskActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reloads the tasks for the current fromDate/toDate range; TaskListObserver stops the spinner.
     */
    override fun onRefresh() {
        activity.viewModel.loadDateRange(activity.fromDate, activity.toDate)
    }
}
