/*
 * Reacts to the result of a lead request on ManageLeadActivity by hiding the loading overlay and
 * then showing one of two kinds of dialog. A failed resource, or a returned body whose error is
 * set, leads to a request-error dialog with a close button. A body without an error leads to a
 * non-cancelable lead_created success dialog. That dialog's close listener carries
 * FinishOnCompleteListener, which finishes the activity.
 */
package app.crm.leadform

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.feature.config.IntPairDialogListener
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity

class CreateLeadObserver(
    val activity: ManageLeadActivity
) : Observer<Resource<StatusResponse>?> {

    override fun onChanged(resource: Resource<StatusResponse>?) {
        // The overlay is hidden first, so it goes away on every call, even when resource is null
        // and no dialog follows.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // The lambda handles the failure path, and a null errorMessage falls back to
        // failed_to_retrieve_data. The value returned by isSuccess is then read as the successful
        // resource, and its data must be non-null or the !! throws.
        var error = resource?.isSuccess { errorMessage ->
            val message = errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
            AlertDialog.Builder(activity).run {
                setTitle(R.string.request_error)
                setMessage(message)
                AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
            }
        }

        error?.let {
            val body = it.data!!
            // Only a null error or the text "0" counts as success. For example, "0" reaches the
            // else branch, while any other text is shown as the dialog message.
            if (body.error != null && body.error != "0") {
                AlertDialog.Builder(activity).run {
                    setTitle(R.string.request_error)
                    setMessage(body.error)
                    AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
                }
            } else {
                val finishOnComplete = FinishOnCompleteListener(this)
                AlertDialog.Builder(activity).run {
                    setTitle("${activity.getString(R.string.success)}")
                    setMessage("${activity.getString(R.string.lead_created)}")
                    // Back press and outside touches cannot close this dialog, so the close button
                    // is the way out.
                    setCancelable(false)
                    AppUiUtils.showDialogWithNegativeButton(
                        this, activity.getString(R.string.close),
                        IntPairDialogListener(
                            activity, R.string.success, R.string.lead_created,
                            finishOnComplete
                        )
                    )
                }
            }
        }

    }

}
