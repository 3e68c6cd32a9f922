/*
 * Handles the result of a status update. It hides the loading overlay and shows an error dialog
 * when the resource carries an error message; otherwise it reads the StatusResponse error field.
 * An error value other than null or "0" is shown in a dialog and keeps the activity open;
 * otherwise the activity finishes.
 */
package app.crm.leaddetails.sheets

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import kotlinx.android.synthetic.main.activity_lead_details.*

class LeadStatusObserver<T>(private val activity: LeadDetailsActivity): Observer<T> {

    override fun onChanged(it: T) {
        val resource = it as Resource<*>?
        activity.loadingRl.setGone()

        var showSuccess = false
        if(resource != null && (resource.data != null || resource.error != null)) {
            // Unlike LeadFetchObserver, success is set only on the branch without an error
            // message.
            if (resource.errorMessage != null) {

                var message = resource.errorMessage
                if (message == null) message = activity.getString(R.string.failed_to_retrieve_data)

                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, null)
                    .show()
            } else {
                showSuccess = true
            }
        }

        if(showSuccess) {
            // For example, an error of null or "0" finishes the activity, while an error of "X"
            // shows "X" as the dialog message.
            val error = (resource!!.data as StatusResponse?)?.error
            // "0" means the request went through without error
            if (error != null && (resource.data as StatusResponse).error != "0") {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(error)
                    .setPositiveButton(R.string.close, null)
                    .show()
            } else {
                activity.finish()
            }
        }
    }

}
