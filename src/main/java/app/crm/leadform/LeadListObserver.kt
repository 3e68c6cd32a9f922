/*
 * Observes a lead company list result for ManageLeadActivity. It hides the loading overlay on
 * every call. When the request fails, it shows a request-error dialog with a close button, using
 * failed_to_retrieve_data when no message is given. A null resource only hides the overlay.
 */
package app.crm.leadform

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.module.crm.manageleads.ManageLeadActivity

class LeadListObserver(
    private val activity: ManageLeadActivity
) : Observer<Resource<List<LeadCompany>>> {

    override fun onChanged(resource: Resource<List<LeadCompany>>?) {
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
            val body: List<LeadCompany> = ArrayList(it.data!!)
        }

    }

}
