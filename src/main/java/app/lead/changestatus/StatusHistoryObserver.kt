/*
 * Applies a status-history result to LeadStatusHistoryActivity, looking up its views by id on each
 * update. Every emission ends the loading overlay and the pull-to-refresh spinner. An error
 * message then raises an alert, and a successful result shows either the list or the empty-state
 * layout.
 */
package app.lead.changestatus

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadStatusHistory
import co.evnero.bossemployee.module.crm.leaddetails.changestatus.LeadStatusHistoryActivity

class StatusHistoryObserver(private val activity: LeadStatusHistoryActivity) : Observer<Resource<List<LeadStatusHistory>>?> {
    override fun onChanged(it: Resource<List<LeadStatusHistory>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.statusHistoryRefreshSrl).isRefreshing = false

        val context = activity

        // Same rule as in the change-status dialog: a null resource, or one with neither data nor
        // error, produces no alert and no change to the list.
        val showDialog = if (it == null) false
            else it.data != null || it.error != null
        if (showDialog) {
            if (it!!.errorMessage != null) {
                AlertDialog.Builder(context)
                    .setMessage(it.errorMessage ?: context.getString(R.string.failed_to_retrieve_data))
                    .setTitle(R.string.request_error)
                    .setPositiveButton(R.string.close, null)
                    .show()
            }
        }

        val isSuccess = showDialog && it!!.errorMessage == null
        if (isSuccess) {
            // Null and empty lists both count as empty. Otherwise a new StatusHistoryAdapter
            // replaces the previous one on every successful emission.
            if (it!!.data.isNullOrEmpty()) {
                activity.findViewById<RecyclerView>(R.id.statusHistoryRv).isVisible = false
                activity.findViewById<RelativeLayout>(R.id.emptyImageLayout).isVisible = true
            } else {
                activity.findViewById<RecyclerView>(R.id.statusHistoryRv).isVisible = true
                activity.findViewById<RelativeLayout>(R.id.emptyImageLayout).isVisible = false
                activity.findViewById<RecyclerView>(R.id.statusHistoryRv).adapter = StatusHistoryAdapter(activity, it.data!!)
            }
        }
    }
}
