/*
 * Observes a list result for the absence history screen and updates its views. Each change first
 * stops the loading and swipe-refresh indicators, then either shows a request-error dialog or, on
 * success, stores the list in the activity. An empty list swaps the RecyclerView for a no-data
 * image, and a non-empty one gets a fresh AbsenceAdapter whose item selections go to
 * AbsenceDetailOpener. When an update is not a success, the list views keep whatever they showed
 * before.
 */
package app.history.absence

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.history.absence.adapter.AbsenceAdapter
import app.ext.setGone
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.module.history.absence.AbsenceHistoryActivity

class AbsenceDataObserver<T>(
        private val activity: AbsenceHistoryActivity
) : Observer<Resource<List<T>>> {

    override fun onChanged(resourceData: Resource<List<T>>?) {
        // Both indicators are cleared before the outcome is checked, so they also stop for
        // failures and null updates.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.absenceSrl).isRefreshing = false
        val context: Context = activity
        // A response counts as successful when it carries a result and no error message;
        // an error message is shown in a dialog instead
        val isSuccess = if (resourceData != null && (resourceData.data != null || resourceData.error != null)) {
            if (resourceData.errorMessage == null) {
                true
            } else {
                val message = resourceData.errorMessage
                        ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context)
                        .setTitle(R.string.request_error)
                        .setMessage(message)
                        .setPositiveButton(R.string.close, null)
                        .show()
                false
            }
        } else {
            false
        }
        if (isSuccess) {
            // The list is cast from the observer's element type T to Absence, so this observer is
            // only usable with Absence results.
            activity.absenceList = resourceData!!.data!! as List<Absence>
            if (activity.absenceList.isEmpty()) {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.absenceRv).visibility = View.GONE
            } else {
                activity.findViewById<ImageView>(R.id.noDataIv).visibility = View.GONE
                activity.findViewById<RecyclerView>(R.id.absenceRv).visibility = View.VISIBLE
                // A new adapter is built on every successful update instead of the existing one
                // being updated.
                activity.findViewById<RecyclerView>(R.id.absenceRv).adapter = AbsenceAdapter(
                        context = activity,
                        list = activity.absenceList,
                        listener = AbsenceDetailOpener(activity)
                )
            }
        }
    }

}
