/*
 * Applies a task-details Resource to TaskDetailActivity. It hides the loading overlay and stops
 * the swipe-refresh spinner. An error message, or an error code other than "0", shows a
 * request-error dialog and stops there. On success it stores the details list (empty if absent) on
 * both the activity and its task. It then rebuilds the RecyclerView adapter with a
 * TaskProgressLauncher, so tapping an item opens that item's progress screen.
 */
package app.assessment.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.task.adapter.TaskDetailsAdapter
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.module.task.TaskDetailActivity
import kotlinx.android.synthetic.main.activity_task_detail.*

class TaskDetailsObserver<T>(private val activity: TaskDetailActivity) : Observer<T?> {

    override fun onChanged(value: T?) {
        val resource = value as Resource<*>?

        activity.loadingRl.setGone()
        activity.taskSrl.isRefreshing = false

        if (resource != null && (resource.data != null || resource.errorMessage != null)) {
            if (resource.errorMessage != null) {
                val errorMessage = if (resource.errorMessage != null) {
                    resource.errorMessage
                } else {
                    activity.getString(R.string.failed_to_retrieve_data)
                }

                AlertDialog
                    .Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }

            // The earlier check guarantees non-null data whenever there is no error message, so !!
            // holds here. The cast assumes the data is a StatusResponseTaskDetail.
            val responseTaskDetail = resource.data!! as StatusResponseTaskDetail
            if ("0" != responseTaskDetail.error) {
                val error = responseTaskDetail.error!!

                AlertDialog
                    .Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(error)
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }

            activity.details = responseTaskDetail.details ?: emptyList()
            // Copying the list onto task keeps it with the task when the task is serialized to
            // JSON for editing.
            activity.task.details = (activity.details)

            // Each update builds a new adapter over the current list rather than changing the old
            // adapter's data.
            activity.taskRv.adapter = TaskDetailsAdapter(activity, activity.details, TaskProgressLauncher(activity))
        }
    }
}
