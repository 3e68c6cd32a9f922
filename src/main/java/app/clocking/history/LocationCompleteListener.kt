/*
 * Handles the result of the last-location request on the detail screen. On success with intent
 * extras, Gson decodes the clockingRequestHistory extra into a ClockingRequest, which is then
 * bound to the view. With no extras, the camera is centred on the device location at zoom 15. Any
 * exception, or a failed task, is printed, shown as a toast, and disables the my-location button.
 */
package app.clocking.history

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryDetailActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

class LocationCompleteListener<TResult>(val activity: ClockingRequestHistoryDetailActivity) : OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            val intent = activity.intent
            val extras = intent.extras
            try {
                // When extras exist, this branch never moves the camera; only the no-extras path
                // centres on the device.
                if (extras != null) {

                    // get clocking from the bundle
                    activity.clockingRequestHistory = Gson().fromJson(extras.getString("clockingRequestHistory"), ClockingRequest::class.java)

                    // bind the clocking to the view
                    activity.bindClockingRequest()

                } else {
                    // The result is null when no last location is known; the cast then throws, and
                    // the catch below handles it.
                    val location = task.result as Location

                    // move the camera to the current location
                    activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15.0f))
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(activity, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
            }

        } else {
            task.exception?.printStackTrace()
            Toast.makeText(activity, task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
        }
    }
}
