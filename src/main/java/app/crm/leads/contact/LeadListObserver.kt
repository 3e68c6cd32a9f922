/*
 * Applies a lead-list result to the contact fragment. It stops the refresh spinner and hides the
 * loading overlay. It then either replaces the fragment's leads with a name-sorted copy and
 * rebuilds the list, or shows the error message in a dialog.
 */
package app.crm.leads.contact

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadList

class LeadListObserver(private val fragment: LeadsContactFragment) :
    Observer<Resource<LeadList>> {
    override fun onChanged(t: Resource<LeadList>?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.leadsContactRefreshSrl).apply {
            isRefreshing = false
        }
        ViewUtils.setGone(fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl))
        t?.apply {
            // No error message means success, so data and its leads list must be non-null here; a
            // null resource does nothing beyond hiding the indicators.
            if (t.getErrorMessage() == null) {
                fragment.apply {
                    leads = ArrayList(t.data!!.leads!!)
                    leads.sortWith(LeadNameComparator)
                }
                fragment.refreshList()

            } else {
                val context = fragment.requireContext()
                val message = t.getErrorMessage()!!
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(message)
                    setPositiveButton(R.string.close, null)
                    show()
                }
            }
        }
    }
}
