/*
 * Handles the result of the location library's ready step for a trip: on success it logs and
 * starts tracking via bgGeo.start, reporting that outcome through an inner callback; on failure it
 * only logs.
 */
package app.trip

import com.dorbefen.locationmanager.adapter.callback.TSCallback
import com.orhanobut.logger.Logger

class TripStartCallback(val fragment: TripFragment): TSCallback {
    override fun onSuccess() {
        // Each outcome goes both to Logger, prefixed with the fragment's log tag, and to the trip
        // action log.
        Logger.d(fragment.logTag + " Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation ready success")
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation ready success")
        // Start is requested only after ready succeeds.
        fragment.bgGeo.start(object: TSCallback {
            override fun onSuccess() {
                fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation start success")
            }

            override fun onFailure(error: String?) {
                fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation start onFailure: $error")
            }
        })
    }

    override fun onFailure(error: String?) {
        Logger.d(fragment.logTag + " Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation ready onFailure: $error")
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation ready onFailure: $error")
    }
}
