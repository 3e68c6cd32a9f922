/*
 * Handles the result of fetching the lead again. It hides the loading overlay and shows an error
 * dialog when the resource carries an error message. Otherwise it finishes the activity when no
 * lead comes back, or makes the first returned lead the activity's current lead and repopulates it
 * with index 0.
 */
package app.crm.leaddetails.sheets

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import kotlinx.android.synthetic.main.activity_lead_details.*

class LeadFetchObserver<T>(private val activity: LeadDetailsActivity): Observer<T> {

    override fun onChanged(it: T) {
        val resource = it as Resource<*>?
        activity.loadingRl.setGone()

        var showSuccess = false
        // A resource with neither data nor error only hides the overlay.
        if(resource != null && (resource.data != null || resource.error != null)) {
            showSuccess = true
            if (resource.errorMessage != null) {

                var message = resource.errorMessage
                if (message == null) message = activity.getString(R.string.failed_to_retrieve_data)

                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, null)
                    .show()
                showSuccess = false
            }
        }

        if(showSuccess) {
            // For example, leads [A, B] make A the current lead, while a null or empty list
            // finishes the activity.
            val newDetails = (resource!!.data as LeadList?)?.leads
            // The lead is gone, so there is nothing left to show
            if(newDetails.isNullOrEmpty()) {
                activity.finish()
            } else {
                activity.leadDetails = (resource.data as LeadList).leads!![0]
                activity.populateViews(0)
            }
        }
    }

}
