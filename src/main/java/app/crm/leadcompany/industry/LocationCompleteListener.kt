/*
 * Handles the last-known-location result for the map screen by moving the camera to zoom 15. It
 * goes to selectedLatLng when one exists and otherwise to the device location. On a failed task,
 * or on an exception while reading the result, it logs the error, shows its message in a toast and
 * turns off the my-location button. The TResult type parameter is not used; the listener is typed
 * to Location.
 */
package app.crm.leadcompany.industry

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.module.crm.leadcompany.manage.MapLeadCompanyActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationCompleteListener <TResult>(val mapActivity: MapLeadCompanyActivity) : OnCompleteListener<Location>{

    override fun onComplete (task: Task<Location>) {
        if (task.isSuccessful) {

            try{
                // A successful task can still hold a null Location when none is known; the cast
                // then throws, and the catch below handles it like a failure.
                val location = task.result as Location

                if(mapActivity.selectedLatLng == null){
                    // Move camera to the current device location
                    mapActivity.googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude, location.longitude),
                            15f
                        )
                    )
                }else{
                    // Move camera to the selected location
                    mapActivity.googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            mapActivity.selectedLatLng!!,
                            15f
                        )
                    )
                }

            }catch (e : Exception){
                e.printStackTrace()
                Toast.makeText(mapActivity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                // Disable find location functionality
                mapActivity.googleMap.uiSettings.isMyLocationButtonEnabled = false
            }
        } else {

            task.exception?.printStackTrace()
            Toast.makeText(mapActivity,
                task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()

            // Disable find my location button
            mapActivity.googleMap.uiSettings.isMyLocationButtonEnabled = false
        }
    }
}
