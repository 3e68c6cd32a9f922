/*
 * Handles motion-change callbacks from the location library: the reported location is only written
 * to the debug log, and errors become trip actions tagged with the trip ID.
 */
package app.trip

import android.util.Log
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation

class MotionChangeCallback(val fragment: TripFragment): TSLocationCallback {
    override fun onLocation(location: TSLocation?) {
        Log.d("onMotionChange", "Lat: ${location?.location?.latitude} & Lng: ${location?.location?.longitude}")
    }

    override fun onError(errorCode: Int?) {
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation onMotionChange onError: $errorCode")
    }

}
