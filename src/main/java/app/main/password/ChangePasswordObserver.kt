/*
 * Handles the change-password result for ChangePasswordActivity: it hides the loading overlay,
 * shows an error dialog for a request error or a server error code, and on success toasts the
 * server message and closes the activity.
 */
package app.main.password

import androidx.appcompat.app.AlertDialog
import android.widget.RelativeLayout
import android.widget.Toast
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.settings.changepassword.ChangePasswordActivity
import androidx.lifecycle.Observer

class ChangePasswordObserver<T>(private val activity: ChangePasswordActivity) : Observer<T> {
	override fun onChanged(result: T) {
		result as Resource<*>?
		val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()


        // A null result, or one with neither data nor error, only hides the overlay.
        if (result != null && (result.data != null || result.errorMessage != null)) {
            if (result.errorMessage == null) {
                // The cast smart-casts data to StatusResponse for the checks below and throws if
                // the data is another type.
                result.data as StatusResponse
                // The server reports success as error "0"; any other value is shown as the dialog
                // message.
                if (result.data.error != "0"){
                    val errorStr = result.data.error!!
                    val dialog = AlertDialog.Builder(activity)
                    dialog.setTitle(R.string.request_error)
                    dialog.setMessage(errorStr)
                    AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
                } else {
                    Toast.makeText(activity, result.data.success, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            } else {
                val errorStr = result.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val dialog = AlertDialog.Builder(activity)
                dialog.setTitle(R.string.request_error)
                dialog.setMessage(errorStr)
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
            }
        }
	}
}
