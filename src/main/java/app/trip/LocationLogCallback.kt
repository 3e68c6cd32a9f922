/*
 * Receives location updates from the location library: fixes go only to the debug log, while
 * errors are sent as trip actions.
 */
package app.trip

import android.util.Log
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation

class LocationLogCallback(val fragment: TripFragment): TSLocationCallback {
    override fun onLocation(location: TSLocation?) {
        // A null location prints null coordinates rather than failing.
        Log.d("onLocation", "Lat: ${location?.location?.latitude} & Lng: ${location?.location?.longitude}")
    }

    override fun onError(errorCode: Int?) {
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation onLocation OnError: $errorCode")
    }

}
