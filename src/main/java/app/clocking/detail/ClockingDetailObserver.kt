/*
 * Reacts to a Resource update for the clocking history detail screen. A failed load raises an
 * alert dialog with the error message. A successful one copies the data into the activity's branch
 * list and asks the map view for its map, handing control to ClockingMapCallback, which reads that
 * list.
 */
package app.clocking.detail

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryDetailActivity
import com.google.android.gms.maps.MapView
import app.ext.Resource
import java.util.ArrayList

class ClockingDetailObserver<T> (private val activity : ClockingHistoryDetailActivity) : Observer<Resource<T>> {

    override fun onChanged(it: Resource<T>?) {
        // Shows the request error if there is one, otherwise loads the branches onto the map
        var success = false
        // A null update, or one with neither data nor error, is ignored and leaves success false;
        // an update without an error message counts as success.
        if (it != null && (it.data != null || it.error != null)) {
            if (it.errorMessage != null) {
                val message = it.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.request_error)
                    setMessage(message)
                    setPositiveButton(R.string.close, null)
                    show()
                }
            } else {
                success = true
            }
        }
        if (success) {
            activity.branches = ArrayList(it!!.data!! as Collection<Branch>)
            activity.findViewById<MapView>(R.id.mapView).getMapAsync(ClockingMapCallback(activity))
        }
    }

}
