/*
 * Receives watchPosition updates from the location library; fixes are only debug-logged, while
 * errors are debug-logged and also sent as trip actions with the trip ID.
 */
package app.trip

import android.util.Log
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback
import com.dorbefen.locationmanager.location.TSLocation

class WatchPositionCallback(val fragment: TripFragment): TSLocationCallback {
    override fun onLocation(location: TSLocation?) {
        // A null location logs null coordinates.
        Log.d("watchPosition", "Lat: ${location?.location?.latitude} & Lng: ${location?.location?.longitude}")
    }

    override fun onError(errorCode: Int?) {
        Log.d("watchPosition", "Error")
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation watchPosition onError: $errorCode")
    }

}
