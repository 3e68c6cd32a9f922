/*
 * Handles the result of a device location request for TripHistoryMapActivity. When the request
 * succeeds and the activity's intent carries extras, the trip in its "tripHistory" JSON is loaded
 * through historyViewModel. Only when there are no extras does the map move to the device
 * position. Any exception in that work, or a failed request, ends in a toast and turns off the
 * map's my-location button.
 */
package app.history.trip

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.module.history.trip.TripHistoryMapActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

class LocationCompleteListener<TResult>(
        private val activity: TripHistoryMapActivity
) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            val intent = activity.intent
            val bundle = intent.extras
            try {
                if (bundle != null) {
                    // If the extras lack "tripHistory", Gson receives null and returns null, so
                    // nothing is loaded and the camera does not move.
                    val tripHistory = Gson().fromJson(bundle.getString("tripHistory"), Trip::class.java)
                    tripHistory?.apply { activity.historyViewModel.getTripHistory(tripID!!) }
                } else {
                    (task.result as Location).apply {
                        LatLng(latitude, longitude).apply {
                            activity.googleMap.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(this, 15f)
                            )
                        }
                    }
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
                Toast.makeText(activity, exp.localizedMessage, Toast.LENGTH_SHORT).show()
                activity.googleMap.uiSettings.setMyLocationButtonEnabled(false)
            }
        } else {
            if (task.exception != null) {
                task.exception!!.printStackTrace()
            }
            Toast.makeText(activity, task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
            activity.googleMap.uiSettings.setMyLocationButtonEnabled(false)
        }
    }
}
