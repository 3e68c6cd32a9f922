/*
 * Updates TripHistoryActivity each time the trip list resource changes. Every emission first hides
 * the loading overlay and stops the refresh spinner. The response is then either judged a success
 * or shown as an error dialog. On success the trips are copied into the activity's tripList,
 * either the list or the no-data image is shown, and the adapter and the filter, refresh and
 * scroll listeners are wired up.
 */
package app.history.trip

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.history.trip.list.TripAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.module.history.trip.TripHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TripsObserver<T>(
        private val activity: TripHistoryActivity
) : Observer<Resource<List<Trip>>> {
    override fun onChanged(response: Resource<List<Trip>>?) {
        // hide loading view
        activity.apply {

            findViewById<RelativeLayout>(R.id.loadingRl).setGone()

            // stop loading view
            findViewById<SwipeRefreshLayout>(R.id.tripSrl).isRefreshing = false

            // a response carrying an error message shows an error dialog instead of the list
            val isSuccessful = if (response != null && (response.data != null || response.error != null)) {
                // A null response, or one with neither data nor error, counts as a failure and
                // shows no dialog. Otherwise the presence of errorMessage alone decides the
                // outcome.
                if (response.errorMessage == null) {
                    true
                } else {
                    val message = response.errorMessage ?: getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(this)
                            .setTitle(R.string.request_error)
                            .setMessage(message)
                            .setPositiveButton(R.string.close, null)
                            .show()
                    false
                }
            } else {
                false
            }

            // The !! below holds because isSuccessful is only true for a non-null response. A
            // response with error set but no errorMessage and no data also reaches this branch,
            // and its empty list shows the no-data image.
            if (isSuccessful) {

                // get trip list
                tripList = ArrayList(response!!.data ?: emptyList())

                // check if empty
                if (tripList.isEmpty()) {
                    // When the list is empty, the adapter is left as it was and the list is only
                    // hidden.
                    findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.tripRv).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
                    // A new TripAdapter is built on each non-empty emission, with a
                    // TripSelectListener that reports the tapped trip back to this activity.
                    findViewById<RecyclerView>(R.id.tripRv).visibility = View.VISIBLE

                    // set adapter
                    findViewById<RecyclerView>(R.id.tripRv).adapter = TripAdapter(
                            this@apply,
                            tripList,
                            TripSelectListener(this@apply)
                    )
                }

                // set filter click listener
                findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)

                // swipe to reload page
                findViewById<SwipeRefreshLayout>(R.id.tripSrl).setOnRefreshListener(
                        TripRefreshListener(this)
                )

                findViewById<RecyclerView>(R.id.tripRv).addOnScrollListener(TripScrollListener(this))
            }
        }
    }
}
