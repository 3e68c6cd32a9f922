/*
 * Observer for operation status results. It hides the loading overlay first, then either shows an
 * error dialog or, on success, asks a hosting LeadDetailsActivity to repopulate its views.
 */
package app.crm.leadnotes

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import kotlinx.android.synthetic.main.fragment_lead_notes.*

class LeadNotesStatusObserver(val fragment: LeadNotesFragment) : Observer<Resource<*>?> {

    override fun onChanged(resource: Resource<*>?) {
        val loadingRl = fragment.loadingRl
        // The overlay is hidden before any check, so the overlay shown by LeadNotesDeleteOption
        // goes away even when the result is null or a failure.
        loadingRl.setGone()

        val context = fragment.requireContext()
        var success = false

        // Success needs a non-null resource with data and no error message; a resource with
        // neither is dropped without a dialog.
        if (resource != null && (resource.data != null || resource.errorMessage != null)) {

            if (resource.errorMessage != null) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.request_error)
                    .setMessage(
                        resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                    )
                    .setPositiveButton(R.string.close, null)
                    .show()
            } else {
                success = true
            }
        }

        if (success) {
            if (fragment.activity is LeadDetailsActivity) {
                (fragment.requireContext() as LeadDetailsActivity).populateViews(1)
            }
        }
    }
}
