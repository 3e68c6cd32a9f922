/*
 * Shuts down tracking in two steps: after stopWatchPosition succeeds, it logs success and calls
 * bgGeo.stop, whose own result is logged through an inner callback.
 */
package app.trip

import android.util.Log
import com.dorbefen.locationmanager.adapter.callback.TSCallback

class StopWatchPositionCallback(val fragment: TripFragment): TSCallback {
    override fun onSuccess() {
        Log.d("stopWatchPosition", "Success")
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation stopWatchPosition success")
        // Stop is chained inside this success handler, so it never runs when stopping the watch
        // fails.
        fragment.bgGeo.stop(object: TSCallback {
            override fun onSuccess() {
                Log.d("stop", "Success")
                fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation stop success")
            }

            // A failed stop is only logged; nothing retries it.
            override fun onFailure(error: String?) {
                fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation stop onFailure: $error")
            }
        })
    }

    override fun onFailure(error: String?) {
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation stopWatchPosition onFailure: $error")
    }
}
