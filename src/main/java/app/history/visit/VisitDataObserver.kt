/*
 * Observes a Resource of visit responses and updates VisitHistoryActivity's screen. Each emission
 * hides the loading layout and stops the refresh spinner, then decides success. An empty result
 * counts as failure, and so does one carrying an error message, which is also shown in a dialog.
 * On success the list is copied into the activity's visits. Then either the no-data image or the
 * RecyclerView with a new VisitAdapter is shown, and the filter, refresh and scroll listeners are
 * attached.
 */
package app.history.visit

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import app.history.visit.adapter.VisitAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.VisitResponse
import co.evnero.bossemployee.module.history.visit.VisitHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList

 /**
 * Responsible for displaying the list of company visits with adapter.
 */
class VisitDataObserver<T>(private val activity: VisitHistoryActivity) : Observer<T> {
  override fun onChanged(data: T) {
    // The type parameter is not checked; the value is cast to a Resource of visit lists at
    // runtime.
    val result = data as Resource<List<VisitResponse?>?>?
    activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
    activity.findViewById<SwipeRefreshLayout>(R.id.visitSrl).isRefreshing = false
    
     // Show request error message if provided
    val success = run {
      // Nothing usable was delivered
      if (result == null || (result.data == null && result.error == null)) {
        // A null result, or one with neither data nor error, leaves the list and its listeners as
        // they were.
        return@run false
      }

      if (result.errorMessage == null) {
        return@run true
      }

      val message: String = result.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)

      AlertDialog.Builder(activity).apply {
        this.setTitle(R.string.request_error)
        this.setMessage(message)
        this.setPositiveButton(R.string.close, null)
        this.show()
      }

      return@run false
    }

    activity.apply {
      if (success) {
        // Copied into a new list, so later changes to the delivered list do not reach the adapter.
        visits = ArrayList(result!!.data!! as Collection<VisitResponse>)
        if (visits.isNullOrEmpty()) {
          findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
          findViewById<RecyclerView>(R.id.visitRv).visibility = View.GONE
        } else {
          findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
          findViewById<RecyclerView>(R.id.visitRv).visibility = View.VISIBLE
          findViewById<RecyclerView>(R.id.visitRv)
            .adapter = VisitAdapter(this, visits, VisitItemClickHandler())
        }
        findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
        findViewById<SwipeRefreshLayout>(R.id.visitSrl).setOnRefreshListener(VisitRefreshListener(this))
        
        findViewById<RecyclerView>(R.id.visitRv).addOnScrollListener(VisitScrollListener(this))
      }
    }
  }
}
