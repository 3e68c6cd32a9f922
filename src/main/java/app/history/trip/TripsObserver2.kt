/*
 * Handles a branch request result delivered as a `Resource`. A result with an error message shows
 * an error dialog. A result with data copies the branches into the activity and then asks the map
 * view for its map, which `MapReadyCallback` sets up. A null value, or one with neither data nor
 * error, does nothing.
 */
package app.history.trip

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import com.google.android.gms.maps.MapView

class TripsObserver2(private val activity: TripHistoryMapActivity) : Observer<Any> {

    override fun onChanged(value: Any?) {
        val res = value as Resource<*>?
        var isSuccess = false
        if (res != null && (res.data != null || res.errorMessage != null)) {
            if (res.errorMessage != null) {
                val msg = res.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(msg)
                    .setPositiveButton(R.string.close, null)
                    .setCancelable(true)
                    .show()
            } else {
                isSuccess = true
            }
        }

        if (isSuccess) {
            // The cast to a branch list is unchecked, and null data becomes an empty list.
            activity.branches = ArrayList(res?.data as List<Branch>? ?: listOf())

            activity.findViewById<MapView>(R.id.mapView).getMapAsync(MapReadyCallback(activity))
        }
    }
}
