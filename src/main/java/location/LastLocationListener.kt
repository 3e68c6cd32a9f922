/*
 * Handles the result of LocationActivity's last-known-location task. On success, if the launching
 * intent has extras, it parses the clockingRequestInfo JSON into a ClockingRequest, stores that on
 * the activity and shows it; without extras, it centres the map on the returned location. A failed
 * task, or an exception on the success path, is printed, shown as a short toast, and turns off the
 * my-location button. MapReadyCallback assigns googleMap before it registers this listener.
 */
package location

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.location.LocationActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LastLocationListener(private val activity: LocationActivity) : OnCompleteListener<Location>{
    override fun onComplete(it: Task<Location>) {
        if (it.isSuccessful) {
            val extras = activity.intent.extras
            try {
                // Any extras bundle takes this branch, even one without the key; Gson returns null
                // for a null string, so nothing is shown and the location result goes unused.
                if (extras != null) {
                    activity.clockingRequest = activity.gson.fromJson(
                        extras.getString("clockingRequestInfo"),
                        ClockingRequest::class.java
                    )
                    activity.clockingRequest?.let { LocationActivity.showClockingLocation(activity, it) }
                } else {
                    // lastLocation can yield null when no fix is cached; the non-null cast then
                    // throws and the catch below handles it.
                    val location = it.result as Location
                    activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15.0f))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
            }
        } else {
            val exception = it.exception
            exception?.printStackTrace()
            Toast.makeText(activity, it.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
        }
    }
}
