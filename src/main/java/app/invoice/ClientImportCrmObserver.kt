package app.invoice

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.setGone as gone
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.module.invoice.InvoiceClientImportCrmActivity

/**
 * Fills the CRM import list from a Resource. An error message shows a dialog; otherwise the
 * fetched companies replace the shown list and the full list the search filters.
 */
class ClientImportCrmObserver<T>(
    private val activity: InvoiceClientImportCrmActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<*>
        hideLoadingView()
        if (result.errorMessage != null) {
            val msg = result.errorMessage ?: "Failed to get Client"
            requestFailedDialog(activity, msg)
        } else {
            // Both lists are cleared first, so a repeated emission replaces rather than appends.
            // Null data leaves both empty.
            activity.companies.clear()
            activity.allCompanies.clear()
            activity.companies.addAll(result.data as List<LeadCompany>? ?: listOf())
            activity.allCompanies.addAll(result.data ?: listOf())
            InvoiceClientImportCrmActivity.refreshEmptyState(activity)
        }
    }

    private fun hideLoadingView() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
    }
}
