/*
 * Fills the task list screen from a Resource, first hiding the loading overlay and the swipe
 * spinner. An error message shows a request-error dialog. Otherwise activity.tasks is replaced
 * with the data (empty if null), a fresh adapter is set and the empty-state image is toggled. When
 * the screen was opened for the CREATE_TASK favorite, the flag is cleared and the add button is
 * clicked once.
 */
package app.assessment.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.task.TaskActivity
import kotlinx.android.synthetic.main.activity_task.*

class TaskListObserver<T>(private val activity: TaskActivity) : Observer<T?> {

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

            // Clearing before addAll replaces the list rather than appending to it, so a refresh
            // returning 3 tasks after 5 leaves 3.
            activity.tasks.clear()
            activity.tasks.addAll(resource.data as List<Task>? ?: emptyList())

            activity.taskRv.adapter = activity.createTaskAdapter(activity.tasks)

            // The empty-state check builds a second adapter over the same list, and its item count
            // decides whether the image shows.
            if (activity.createTaskAdapter(activity.tasks).itemCount == 0) {
                activity.emptyImageLayout.setVisible()
            } else {
                activity.emptyImageLayout.setGone()
            }

            if (activity.favoritesFeature == FavoritesFeature.CREATE_TASK) {
                // The flag is cleared before the click, so later list updates do not click the add
                // button again.
                activity.favoritesFeature = null
                activity.addFab.performClick()
            }
        }
    }
}
