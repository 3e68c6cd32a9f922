/*
 * Handles the result of a lead edit for ManageLeadActivity in the same way as the create flow. The
 * loading overlay is hidden, and a failed resource or a body carrying an error shows a
 * request-error dialog. Otherwise a non-cancelable lead_edited success dialog appears, whose close
 * listener carries FinishOnEditListener, which finishes the activity. When the activity's
 * doRefresh flag is set, the success path also asks crmRepository to fetch the lead again.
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

class EditLeadObserver(
    val activity: ManageLeadActivity
) : Observer<Resource<StatusResponse>?> {

    override fun onChanged(resource: Resource<StatusResponse>?) {
        // This runs on every call, including a null resource, which shows no dialog.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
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
            // Only a null error or "0" counts as no error. "0" reaches the success branch, and any
            // other text is shown as it is.
            if (body.error != null && body.error != "0") {
                AlertDialog.Builder(activity).run {
                    setTitle(R.string.request_error)
                    setMessage(body.error)
                    AppUiUtils.showDialogWithButtonListener(this, R.string.close, null)
                }
            } else {
                // When doRefresh is set, this lead is fetched again
                // before the success dialog appears. The !! throws if leads or its leadNo is null.
                if (activity.doRefresh) {
                    activity.viewModel.crmRepository.fetchLead(activity.leads?.leadNo!!)
                }
                val finishOnEdit = FinishOnEditListener(this)
                AlertDialog.Builder(activity).run {
                    setTitle("${activity.getString(R.string.success)}")
                    setMessage("${activity.getString(R.string.lead_edited)}")
                    setCancelable(false)
                    AppUiUtils.showDialogWithNegativeButton(
                        this, activity.getString(R.string.close),
                        IntPairDialogListener(
                            activity, R.string.success, R.string.lead_edited,
                            finishOnEdit
                        )
                    )
                }
            }
        }

    }

}
