/*
 * Handles the result of a location request for the offline map screen. On success it centres the
 * map on the returned position at zoom 15. On any failure it shows the error in a toast and turns
 * off the map's my-location button.
 */
package offlinemode.sheet

import com.google.android.gms.maps.CameraUpdateFactory
import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.module.offlinemode.OfflineModeMapActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationFetchCallback<TResult>(
    val activity: OfflineModeMapActivity
) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            try {
                // A null result makes this cast throw, which lands in the catch below like any
                // other failure.
                val location = task.result as Location
                activity.googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            location.latitude,
                            location.longitude
                        ), 15F
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                val uiSettings = activity.googleMap.uiSettings
                uiSettings.isMyLocationButtonEnabled = false
            }
        } else {
            // The task's exception may be null, in which case the toast has no message.
            task.exception?.printStackTrace()
            Toast.makeText(activity, task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
            val uiSettings = activity.googleMap.uiSettings
            uiSettings.isMyLocationButtonEnabled = false
        }

    }
}
