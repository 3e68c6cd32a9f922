/*
 * Generic observer bound to one ClaimDetailActivity. Each value is cast to Resource and its data
 * to StatusResponse, and the activity's loading view is hidden before anything else.
 */
package app.claim.list

import android.app.Activity
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.claim.ClaimDetailActivity

/**
 * Handles the delete result: hides the loading view, then shows the request error or, on success,
 * returns RESULT_OK and closes the screen.
 */
class ClaimDetailObserver<T>(private val activity: ClaimDetailActivity) : Observer<T> {

    override fun onChanged(value: T) {
        val resource = value as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // A resource with neither data nor an error message stops here.
        if (resource == null || (resource.data == null && resource.errorMessage == null)) return
        if (resource.errorMessage != null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.request_error)
                .setMessage(resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                .setPositiveButton(R.string.close, null)
                .show()
            return
        }
        // Data is non-null here, since the checks above leave only that case.
        val response = resource.data as StatusResponse
        if (response.error == "0") {
            // The server's success text is shown as a toast.
            Toast.makeText(activity, response.success, Toast.LENGTH_SHORT).show()
            // The caller gets RESULT_OK with an empty Intent; a server error keeps the screen open
            // with no result set.
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else {
            AlertDialog.Builder(activity)
                .setTitle(R.string.request_error)
                .setMessage(response.error ?: "")
                .setPositiveButton(R.string.close, null)
                .show()
        }
    }
}
