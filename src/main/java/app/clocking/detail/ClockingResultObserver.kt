/*
 * Reacts to each history result by first clearing the loading overlay and the refresh spinner,
 * then judging success from the result's data, error and errorMessage. On success the data becomes
 * the activity's clockingList, and the view switches between the empty-state image and a list
 * backed by a new ClockingAdapter wired to ClockingItemCallbackImpl. Only then are the filter
 * button, ClockingRefreshListener and ClockingScrollListener attached, so those interactions start
 * after the first successful result. A result with an error message shows a dialog and leaves the
 * list as it was.
 */
package app.clocking.detail

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clocking.detail.adapter.ClockingAdapter
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Observer untuk hasil pengambilan riwayat presensi.
 * Menangani pembaruan UI berdasarkan hasil data (sukses atau gagal).
 */
class ClockingResultObserver(private val activity: ClockingHistoryActivity) : Observer<Resource<*>> {

    /**
     * Dipanggil ketika data [Clocking] diterima atau diperbarui.
     * @param response Respons dari operasi data, bisa berupa sukses atau error.
     */
    override fun onChanged(response: Resource<*>?) {
        // Both indicators are cleared before the outcome is checked, so a failed or null result
        // still stops the overlay and the spinner.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.clockingSrl).isRefreshing = false
        // Respons tanpa pesan galat dianggap sukses; jika ada galat, tampilkan dialog
        val isSuccess = if (response != null && (response.data != null || response.error != null)) {
            if (response.errorMessage == null) {
                true
            } else {
                val message = response.errorMessage
                    ?: activity.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(message)
                    .setPositiveButton(R.string.close, null)
                    .show()
                false
            }
        } else {
            // A null response, or one with neither data nor error, fails silently: no dialog
            // appears and the current list stays.
            false
        }
        if (isSuccess) {
            // The data is copied into a new ArrayList owned by the activity, and the cast assumes
            // the data is a collection of Clocking.
            activity.clockingList = ArrayList(response!!.data!! as Collection<Clocking>)
            if (activity.clockingList.isEmpty()) {
                activity.apply {
                    findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.clockingRv).visibility = View.GONE
                }
            } else {
                activity.apply {
                    findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.clockingRv).apply {
                        visibility = View.VISIBLE
                        adapter = ClockingAdapter(activity, activity.clockingList, ClockingItemCallbackImpl(activity))
                    }
                }
            }
            activity.apply {
                findViewById<FloatingActionButton>(R.id.filterFab).setOnClickListener(filterClickListener)
                findViewById<SwipeRefreshLayout>(R.id.clockingSrl).setOnRefreshListener(
                    ClockingRefreshListener(this)
                )
                findViewById<RecyclerView>(R.id.clockingRv).addOnScrollListener(ClockingScrollListener(this))
            }
        }
    }

}
