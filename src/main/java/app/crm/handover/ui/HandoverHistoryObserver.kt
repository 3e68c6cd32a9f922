/*
 * Observer for a lead's handover history that drives LeadHandoverHistoryActivity's views by
 * looking them up by id. Each emission first clears the loading overlay and the swipe-refresh
 * spinner, then shows an error dialog when errorMessage is set. On success it switches between the
 * history RecyclerView and the empty-state layout. A null resource, or one with neither data nor
 * error, only clears these progress indicators.
 */
package app.crm.handover.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.leaddetails.handover.LeadHandoverHistoryActivity
import androidx.appcompat.app.AlertDialog
import co.evnero.bossemployee.data.response.LeadHandoverHistory

class HandoverHistoryObserver(val activity: LeadHandoverHistoryActivity) : Observer<Resource<List<LeadHandoverHistory>>?> {

    override fun onChanged(resource: Resource<List<LeadHandoverHistory>>?) {
        // hide loading bar
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // hide refreshing icon
        activity.findViewById<SwipeRefreshLayout>(R.id.handoverHistoryRefreshSrl).isRefreshing = false

        val context = activity

        // Success needs a non-null resource that carries data or an error, with no errorMessage.
        var isSuccessful = false
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage == null) {
                isSuccessful = true
            } else {
                // use the errorMessage string, or a generic one if it is missing
                val message = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                // Show error dialog with given message
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(R.string.request_error)
                dialog.setMessage(message)
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
            }
        }

        if (isSuccessful) {
            // A null list and an empty list both count as no handovers; for example, a successful
            // empty response shows the empty image.
            val areHandovers = !resource!!.data.isNullOrEmpty()
            // Check if there are handovers
            when (areHandovers) {
                true -> {
                    // hide empty image view
                    activity.findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.GONE
                    // show handovers
                    activity.findViewById<RecyclerView>(R.id.handoverHistoryRv).visibility = View.VISIBLE
                    // set handovers to adapter
                    activity.findViewById<RecyclerView>(R.id.handoverHistoryRv).adapter =
                        LeadHandoverAdapter(activity, resource.data as List<LeadHandoverHistory>)
                }
                // show empty image view
                false -> {
                    // hide handovers
                    activity.findViewById<RecyclerView>(R.id.handoverHistoryRv).visibility = View.GONE
                    // Show empty image view
                    activity.findViewById<RelativeLayout>(R.id.emptyImageLayout).visibility = View.VISIBLE
                }
            }
        }
    }

}
