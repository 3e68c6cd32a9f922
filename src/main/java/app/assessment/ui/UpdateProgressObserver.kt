/*
 * Watches the delete reply for TaskProgressActivity and hides the loading view on every emission.
 * A request or server error is shown in a dialog that leaves the screen open, and only the "0"
 * code finishes the activity.
 */
package app.assessment.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.task.TaskProgressActivity
import kotlinx.android.synthetic.main.activity_task_progress.*

/**
 * Handles the result of deleting the card, closing the screen only on success.
 */
class UpdateProgressObserver<T>(private val activity: TaskProgressActivity) : Observer<T?> {

    override fun onChanged(value: T?) {
        // Every value is cast to Resource; the type parameter is not checked.
        val resource = value as Resource<*>?
        activity.loadingRl.setGone()
        // A resource with neither data nor an error message only hides the loading view.
        if (resource != null && (resource.data != null || resource.errorMessage != null)) {
            if (resource.errorMessage != null) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            val response = resource.data as StatusResponse? ?: return
            if ("0" != response.error) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(response.error ?: "")
                    .setPositiveButton(R.string.close, null)
                    .show()
            } else {
                // No result is set before finishing.
                activity.finish()
            }
        }
    }
}
