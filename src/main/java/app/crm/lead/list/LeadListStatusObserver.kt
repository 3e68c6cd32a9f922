/*
 * Reacts to the result of a lead status request. It always clears the loading overlay and the
 * refresh spinner, and it shows any error message in a dialog. On success it shows the overlay
 * again and asks the repository to fetch leads, so the list can reflect the change.
 */
package app.crm.lead.list

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.crm.leadlist.LeadListActivity

class LeadListStatusObserver(
    private val activity: LeadListActivity
): Observer<Resource<StatusResponse>?>{
    override fun onChanged(t: Resource<StatusResponse>?) {
        activity.apply {
            findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            findViewById<SwipeRefreshLayout>(R.id.leadListRefreshSrl).isRefreshing = false

            var onCompleted = false
            if (t != null && (t.data != null || t.error != null)) {
                if (t.errorMessage != null) {
                    showDialogWithButtonListener(t.errorMessage ?: getString(R.string.failed_to_retrieve_data))
                } else {
                    onCompleted = true
                }
            }

            if(onCompleted){
                val data: StatusResponse? = t!!.data

                // A missing error field or the string "0" counts as success; any other error value
                // becomes the dialog text.
                if(data?.error == null || data.error == "0"){
                    findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                    viewModel.crmRepository.fetchLeads()
                } else {
                    showDialogWithButtonListener(data?.error!!)
                }
            }

        }
    }
}
