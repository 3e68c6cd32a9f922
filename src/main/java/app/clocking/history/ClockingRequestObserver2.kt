/*
 * Observes a Resource that carries branch data for the clocking request detail screen. If the
 * resource has an error message, a dialog opens. Otherwise the branches are copied into a new list
 * on the activity, and the map view is asked for its map with a ClockingMapCallback built on the
 * same activity.
 */
package app.clocking.history

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import com.google.android.gms.maps.MapView
import java.util.ArrayList

class ClockingRequestObserver2<T>(private val activity: ClockingRequestHistoryDetailActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        val context: Context = activity

        val resource = t as Resource<*>?

        //Show error dialog if response is unsuccessful
        var hasData = false
        // Null resources, and resources with neither data nor an error, are ignored.
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val errorMessage = resource.errorMessage
                        ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context)
                        .setTitle(R.string.request_error)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.close, null)
                        .show()
            } else hasData = true
        }

        if (hasData) {
            val branches = resource!!.data as Collection<Branch>
            // The branches are stored before getMapAsync is called, so the activity already holds
            // them when that callback runs.
            activity.branches = ArrayList<Branch>(branches)
            activity.findViewById<MapView>(R.id.mapView)
                .getMapAsync(ClockingMapCallback(activity))
        }
    }
}
