/*
 * Handles a lead-company result for the company fragment. It always stops the refresh spinner and
 * hides the loading overlay. If the result carries an error message, it shows that message in a
 * dialog. Otherwise it gives the fragment a name-sorted copy of the companies and a lead-count
 * list, then asks the fragment to redraw.
 */
package app.crm.leads.contact

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadCompanyCount

class LeadCompanyObserver(private val fragment: LeadsCompanyFragment) :
    Observer<Resource<List<LeadCompany>>> {
    override fun onChanged(resource: Resource<List<LeadCompany>>?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.leadsCompanyRefreshSrl).apply {
            isRefreshing = false
        }
        ViewUtils.setGone(fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl))
        val context = fragment.requireContext()
        // Set only when the resource has data or an error but no error message; a null resource,
        // or one with neither, changes nothing beyond hiding the indicators.
        var resourceStatusCode = false
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.getErrorMessage() != null) {
                val message = resource.getErrorMessage()
                    ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(message)
                    setPositiveButton(R.string.close, null)
                    show()
                }
            } else {
                resourceStatusCode = true
            }
        }

        if (resourceStatusCode) {
            val result = ArrayList(resource!!.data!!)
            result.sortWith(LeadCompanyNameComparator)
            fragment.leadCompanies = result
            fragment.leadCompanyCounts = ArrayList()
            // Counts stay index-aligned with the sorted companies; for example, a company with
            // three leads yields the count string "3". Each company's leads must be non-null.
            fragment.leadCompanies.forEach {
                fragment.leadCompanyCounts.add(LeadCompanyCount(it.leadCompanyNo, it.leads!!.size.toString()))
            }
            fragment.updateAdapter()
        }
    }
}
