/*
 * Applies a claim load result to ClaimHistoryActivity. Every change first hides the loading panel
 * and stops the swipe spinner. A result with data then replaces the activity's claimList and shows
 * either the no-data image or the list with a new adapter, while a result with an error message
 * opens an alert. A null result, or one with neither data nor error, only clears the progress
 * views.
 */
package app.history.claim

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.history.claim.list.ClaimListAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.module.history.claim.ClaimHistoryActivity

class ClaimLoadObserver<T> constructor(private val activity: ClaimHistoryActivity) : Observer<T> {

    override fun onChanged(resource: T) {
        // The value is cast to a nullable Resource, so any other type throws a ClassCastException
        // here.
        val res = resource as Resource<*>?
        this.activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        this.activity.findViewById<SwipeRefreshLayout>(R.id.claimSrl).isRefreshing = false
        if (res?.data != null || res?.errorMessage != null) {
            // When both are present, the error message wins over the data.
            if (res.errorMessage == null) {
                this.activity.claimList = res.data as List<Claim>

                if (this.activity.claimList.isEmpty()) {
                    this.activity.findViewById<ImageView>(R.id.noDataIv).visibility =
                        View.VISIBLE
                    this.activity.findViewById<RecyclerView>(R.id.claimRv).visibility =
                        View.GONE
                } else {
                    this.activity.findViewById<ImageView>(R.id.noDataIv).visibility =
                        View.GONE
                    this.activity.findViewById<RecyclerView>(R.id.claimRv).also {
                        it.visibility = View.VISIBLE
                        // A fresh adapter is built on each non-empty result rather than updating
                        // the old one.
                        it.adapter = ClaimListAdapter(
                            this.activity,
                            this.activity.claimList,
                            ClaimDetailListener(this.activity)
                        )
                    }
                }
            } else {
                val errorMessage = res.errorMessage
                    ?: this.activity.getString(R.string.failed_to_retrieve_data)
                // The dialog has only a close button, which takes no action.
                AlertDialog.Builder(this.activity).also {
                    it.setTitle(R.string.request_error)
                    it.setMessage(errorMessage)
                    it.setPositiveButton(R.string.close, null)
                    it.show()
                }
            }
        }
    }
}
