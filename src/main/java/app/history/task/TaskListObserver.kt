/*
 * Reacts to each new task-list result. It always hides the loading overlay and stops the refresh
 * spinner. A result with an error message opens an error dialog. Otherwise it stores the list on
 * the activity and shows either the empty-state image or a TaskAdapter whose clicks open task
 * details.
 */
package app.history.task

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.history.task.adapter.TaskAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.module.history.task.TaskHistoryActivity

class TaskListObserver<T>(private val activity: TaskHistoryActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The unchecked cast expects each emitted value to be a Resource holding a list of Task. A
        // null value skips both the dialog and the list update.
        val res = t as Resource<List<Task>>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.taskSrl).isRefreshing = false
        var success = false

        with(activity as Context) {
            // An error message wins over data. A result where both are null changes only the
            // overlay and the spinner.
            if (res != null && (res.data != null || res.errorMessage != null)) {
                if (res.errorMessage != null) {
                    val errorMessage = res.errorMessage ?: getString(R.string.failed_to_retrieve_data)
                    with(AlertDialog.Builder(this)) {
                        setTitle(R.string.request_error)
                        setMessage(errorMessage)
                        setPositiveButton(R.string.close, null)
                        show()
                    }

                    success = false
                } else {
                    success = true
                }
            }
        }

        if (success) {
            // success is set only when errorMessage is null and data is non-null, so this !! does
            // not throw.
            activity.taskList = res?.data!!

            // An empty list still counts as success. It hides the RecyclerView rather than
            // clearing its adapter.
            if (activity.taskList.isNullOrEmpty()) {
                // Task is empty
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.taskRv).visibility = View.GONE
            } else {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
                activity.findViewById<RecyclerView>(R.id.taskRv).visibility = View.VISIBLE

                // Each update builds a new adapter instead of changing the data of the existing
                // one.
                activity.findViewById<RecyclerView>(R.id.taskRv).adapter =
                    TaskAdapter(activity, activity.taskList, TaskDetailClickListener(activity))
            }
        }
    }
}
