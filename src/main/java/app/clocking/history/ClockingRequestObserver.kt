/*
 * Observes fetch results for the clocking request history screen. Each change hides the loading
 * layout and stops the refresh spinner. If the resource has an error message, a dialog shows it.
 * Otherwise the list is stored on the activity, and the screen shows either the no-data image or a
 * RecyclerView bound to a new ClockingRequestAdapter.
 */
package app.clocking.history

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryActivity

class ClockingRequestObserver<T>(val activity: ClockingRequestHistoryActivity) : Observer<T> {

    override fun onChanged(t: T) {

        // A null value is accepted; if neither data nor error is set, nothing happens beyond
        // hiding the loaders.
        val resource = t as Resource<*>?

        var hasError = false

        // hide the loading layout
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        activity.findViewById<SwipeRefreshLayout>(R.id.clockingRequestSrl).isRefreshing = false

        if (resource?.data != null || resource?.error != null) {
            // hasError becomes true only when errorMessage is null, and true is what lets the list
            // be bound below; any error message shows the dialog instead.
            if (resource.errorMessage == null) // no error
                hasError = true
            else {
                hasError = false
                val errorMsg = resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                activity.showDialogWithButtonListener(R.string.request_error, errorMsg, R.string.close)
            }
        }

        // if there are no errors, we can get data
        if (hasError) {
            // The unchecked cast assumes the data is a list of ClockingRequest, and the !! throws
            // if data is null.
            activity.clockingRequestList = resource!!.data!! as List<ClockingRequest>

            // set visibility if data is empty $ bind the adapter
            if (activity.clockingRequestList.isEmpty()) {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.clockingRequestRv).visibility = View.GONE
            } else {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
                activity.findViewById<RecyclerView>(R.id.clockingRequestRv).visibility = View.VISIBLE
                // A new adapter is built for every non-empty result instead of updating the
                // existing one.
                activity.findViewById<RecyclerView>(R.id.clockingRequestRv).adapter = ClockingRequestAdapter(activity, activity.clockingRequestList, ClockingRequestListAdapterListener(activity))
            }
        }
    }
}
