/*
 * Handles the claim submit response for ClaimManageActivity. It hides the loading overlay and
 * shows a dialog when the Resource carries an error message. Otherwise it inspects the
 * StatusResponse: any error code other than "0" is shown in a dialog. The code "0" toasts the
 * success text and finishes the activity with RESULT_OK, so the screen that started it for a
 * result can react.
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
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.claim.ClaimManageActivity

class ClaimSubmitObserver<T>(private val activity: ClaimManageActivity) : Observer<T>
{
    override fun onChanged(t: T)
    {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var shouldContinue = false

        // A null Resource, or one holding neither data nor an error message, leads to nothing
        // beyond hiding the overlay.
        if (response != null && (response.data != null || response.errorMessage != null))
        {
            if (response.errorMessage != null)
            {
                val errorMessage = response.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMessage)
                AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
            }

            else
            {
                shouldContinue = true
            }
        }

        if (shouldContinue)
        {
            val development = response!!.data as StatusResponse?
            if (development != null)
            {
                // Only the exact string "0" counts as success. A null error also takes this branch
                // and shows an empty message.
                if (development.error != "0")
                {
                    val developmentError = development.error ?: ""
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(developmentError)
                    AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
                }

                else
                {
                    Toast.makeText(activity, development.success, Toast.LENGTH_SHORT).show()
                    // The empty Intent carries no data, so the caller sees only the result code.
                    val intent = Intent()
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
