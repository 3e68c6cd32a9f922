/*
 * Turns each lead-list load result into UI state. It always hides the loading overlay and stops
 * the pull-to-refresh spinner. When the result carries an error message, it shows that message in
 * a dialog. Otherwise it copies the leads, statuses and status counts into the activity's crmData
 * and then rebuilds the tabs.
 */
package app.crm.lead.list

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.module.crm.leadlist.LeadListActivity

class LeadListLoadObserver(private val activity: LeadListActivity): Observer<Resource<LeadList>?> {
    override fun onChanged(t: Resource<LeadList>?) {
        activity.apply {
            findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            findViewById<SwipeRefreshLayout>(R.id.leadListRefreshSrl).isRefreshing = false

            var onCompleted = false
            // A null resource, or one with neither data nor error, only resets the two indicators
            // and changes nothing else.
            if (t != null && (t.data != null || t.error != null)) {
                if (t.errorMessage != null) {
                    showDialogWithButtonListener(t.errorMessage ?: getString(R.string.failed_to_retrieve_data))
                } else {
                    onCompleted = true
                }
            }

            if(onCompleted) {
                crmData.apply {
                    // data is cast to LeadList and stored in crmData before setupTabs reads it.
                    leadList = (t!!.data as LeadList).leads
                    leadStatus = (t.data as LeadList).leadStatus
                    leadStatusCount = t.data.leadStatusCount
                }

                setupTabs()
            }
        }
    }
}
