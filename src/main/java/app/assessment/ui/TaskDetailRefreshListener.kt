/*
 * On swipe-to-refresh, asks the view model to reload the current task's details by its
 * assessmentNo, which must be non-null.
 */
package app.assessment.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bossemployee.module.task.TaskDetailActivity

class TaskDetailRefreshListener(private val activity: TaskDetailActivity) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.viewModel.loadTaskDetails(activity.task.assessmentNo!!)
    }
}
