/*
 * Handles the last-location lookup for the detail map. On success, if the activity has extras, it
 * shows the stored clocking request on the map; otherwise it centres the camera on the device at
 * zoom 15. Any failure, thrown or reported by the task, is printed, toasted and turns off the
 * my-location button.
 */
package app.clocking2

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationCompleteListener(private val activity: ClockingRequestDetailActivity) :
        OnCompleteListener<Location> {
  override fun onComplete(task: Task<Location>) {
    if (task.isSuccessful) {
      val extras = activity.intent.extras
      try {
        // Extras mean the screen was opened for a specific request, so that request's location is
        // shown instead of the device position.
        if (extras != null) {
          if (activity.clockingRequest != null) {
            activity.showRequestOnMap(activity.clockingRequest)
          }
        } else {
          val location = task.result as Location
          activity.googleMap
              .moveCamera(
                  CameraUpdateFactory.newLatLngZoom(
                      LatLng(location.latitude, location.longitude),
                      15F
                  )
              )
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
