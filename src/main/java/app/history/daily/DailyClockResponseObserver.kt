/*
 * Applies each daily history result to the activity. It hides the loading overlay, and it shows an
 * error dialog when the result has an error message. Otherwise it replaces the activity's log list
 * and selection flags and refreshes them. It then shows either the list or the empty-image layout,
 * based on dailyState's item count.
 */
package app.history.daily

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.DailyLogResponse
import co.evnero.bossemployee.module.history.daily.DailyClockActivity

class DailyClockResponseObserver<T>(private val activity: DailyClockActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        // The loading overlay is hidden right after this cast, before any check, so it also clears
        // on null and error results.
        val resource = t as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl)
                .setGone()

        //Show error dialog if response is unsuccessful
        var hasData = false
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val errorMessage = resource.errorMessage
                        ?: activity.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(activity)
                        .setTitle(R.string.request_error)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.close, null)
                        .show()
            } else hasData = true
        }

        if (hasData) {
            activity.dailyLogs.clear()
            // The logs are added in reverse of the response order, so a response of A, B, C
            // becomes C, B, A. A missing response or missing inner list leaves the list empty.
            activity.dailyLogs.addAll((resource?.data as DailyLogResponse?)?.data?.asReversed() ?: emptyList())

            activity.selections.clear()
            // One true flag is added per log, so selections lines up index by index with dailyLogs
            // before the refresh below, and every row starts selected.
            activity.dailyLogs.forEach { _ ->
                activity.selections.add(true)
            }
            activity.dailyState.notifyDataSetChanged()

            if(activity.dailyState.itemCount <= 0) { // empty then show image
                activity.findViewById<RecyclerView>(R.id.dailyClockRv)
                             .setGone()
                activity.findViewById<RelativeLayout>(R.id.emptyImageLayout)
                             .setVisible()
            } else { // show data
                activity.findViewById<RecyclerView>(R.id.dailyClockRv)
                             .setVisible()
                activity.findViewById<RelativeLayout>(R.id.emptyImageLayout)
                             .setGone()
            }
        }
    }
}
