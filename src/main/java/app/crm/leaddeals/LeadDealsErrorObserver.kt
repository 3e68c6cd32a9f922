/*
 * Handles the result of a deal change: it hides the loading overlay, shows an error dialog when
 * the result has an error message, and otherwise, if data or an error object arrived, asks a
 * hosting LeadDetailsActivity to repopulate via populateViews(2).
 */
package app.crm.leaddeals

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.module.crm.leaddetails.LeadDetailsActivity
import kotlinx.android.synthetic.main.fragment_lead_deals.*

class LeadDealsErrorObserver(private val fragment: LeadDealsFragment): Observer<Resource<StatusResponse>> {

    override fun onChanged(resource: Resource<StatusResponse>?) {
        //Loading akan disembunyikan karena sudah dapat respon
        fragment.loadingRl.setGone()

        val context = fragment.requireContext()


        // A null resource, or one with neither data nor error, counts as nothing received, so no
        // dialog is shown and nothing is reloaded.
        val shouldRetry = if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val errorMessage = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context)
                    .apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(errorMessage)
                    }
                    .showDialogWithButtonListener(R.string.close, null)

                false //Pengambilan data gagal
            } else {
                true
            }
        } else {
            false
        }

        //Reload Lead Deals
        if (shouldRetry) {
            // The type check skips the reload when the fragment has no activity or a different
            // host, so the cast below cannot fail.
            if (fragment.activity is LeadDetailsActivity) {
                (fragment.requireActivity() as LeadDetailsActivity).populateViews(2)
            }
        }
    }
}
