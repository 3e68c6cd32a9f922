/*
 * Reacts to a status Resource on the task detail screen and first hides the loading overlay. A
 * resource error message, or a StatusResponse error code other than "0", shows a request-error
 * dialog. A code of "0" finishes the activity. Null values, and resources with neither data nor an
 * error message, change nothing further.
 */
package app.assessment.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.task.TaskDetailActivity
import kotlinx.android.synthetic.main.activity_task_detail.*

class TaskDetailStatusObserver<T>(private val activity: TaskDetailActivity) : Observer<T?> {

    override fun onChanged(value: T?) {
        // The generic value is cast without a check, so a value that is not a Resource throws
        // ClassCastException.
        val resource = value as Resource<*>?
        activity.loadingRl.setGone()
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
            val response = resource.data as StatusResponse?
            if (response != null) {
                // Only the exact string "0" counts as success. A null error code also takes this
                // branch and shows an empty message.
                if ("0" != response.error) {
                    val error = if (response.error != null) response.error else ""

                    AlertDialog
                        .Builder(activity)
                        .setTitle(R.string.request_error)
                        .setMessage(error)
                        .setPositiveButton(R.string.close, null)
                        .show()
                } else {
                    // Success closes the detail screen.
                    activity.finish()
                }
            }
        }
    }
}
