/*
 * Handles the result of the handover request sent from HandoverDialogFragment's save button. It
 * hides the loading overlay and then checks two failure layers: errorMessage on the resource, and
 * the error field inside the StatusResponse. Only when both are clear does it run onHandoverDone
 * and dismiss the dialog. Otherwise an error dialog appears and the handover dialog stays open so
 * Save can be tried again.
 */
package app.crm.handover.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse

class StatusObserver(
    val fragment: HandoverDialogFragment
) : Observer<Resource<StatusResponse>?> {

    override fun onChanged(resource: Resource<StatusResponse>?) {
        fragment.loadingRl.visibility = View.GONE

        val context = fragment.requireContext()

        var isSuccessful = false
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val message =
                    resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)

                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(R.string.request_error)
                dialog.setMessage(message)
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
            } else {
                isSuccessful = true
            }
        }

        if (isSuccessful) {
            val statusResponse = resource!!.data!!

            // For example, an error of null or "0" takes the success branch, while "1" becomes the
            // dialog message.
            if (statusResponse.error != null && statusResponse.error != "0") {
                // any error value other than "0" means the request failed

                val dialog = AppUiUtils
                    .newAlertDialogWithMessage(fragment.requireContext(), R.string.request_error)
                dialog.setMessage(statusResponse.error!!)
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
            } else {
                // onHandoverDone is optional; when it is null, only the dismiss happens.
                fragment.onHandoverDone?.execute()
                fragment.handoverDialog.dismiss()
            }
        }
    }

}
