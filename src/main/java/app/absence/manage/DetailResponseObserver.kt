/*
 * Handles each request result on the absence detail screen. Every emission first hides the loading
 * view. An error message opens an error dialog. A StatusResponse whose error is "0" shows its
 * success text, sets RESULT_OK and finishes the activity, which lets AbsenceListFragment reload
 * its list under request code 1. Any other error string is shown in a dialog.
 */
package app.absence.manage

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
import co.evnero.bossemployee.module.absence.AbsenceDetailActivity

// Hides the loading view, then shows either the request error or the success result.
class DetailResponseObserver<T>(
    private val activity: AbsenceDetailActivity
) : Observer<T> {

    override fun onChanged(it: T) {
        // The cast is unchecked. A null emission only hides the loading view.
        val response = it as Resource<*>?
        val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.setGone()

        response?.run {
            // A Resource with neither data nor an error leaves the screen as it is, apart from the
            // hidden loading view.
            if (data == null && errorMessage == null) return@run
            if (errorMessage != null) {
                val errorMsg = errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)

                val mBuilder = AlertDialog.Builder(activity)
                mBuilder.run {
                    setTitle(R.string.request_error)
                    setMessage(errorMsg)
                    setPositiveButton(R.string.close, null)
                    show()
                }
            } else {
                // The cast throws ClassCastException if data is not a StatusResponse.
                val response = data as StatusResponse
                if (response.error == "0") {
                    Toast.makeText(activity, response.success, Toast.LENGTH_SHORT).show()
                    val returnIntent = Intent()
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                } else {
                    val mBuilder = AlertDialog.Builder(activity)
                    mBuilder.run {
                        setTitle(R.string.request_error)
                        setMessage(response.error!!)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                }
            }
        }
    }
}
