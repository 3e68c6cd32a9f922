/*
 * Forwards connectivity changes from the location library into the trip action log, tagged with
 * the current trip.
 */
package app.trip

import com.dorbefen.locationmanager.adapter.callback.TSConnectivityChangeCallback
import com.dorbefen.locationmanager.event.ConnectivityChangeEvent

class ConnectivityChangeCallback(val fragment: TripFragment): TSConnectivityChangeCallback {
    override fun onConnectivityChange(event: ConnectivityChangeEvent) {
        // The trip ID prints as null when no trip value is loaded.
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation onConnectivityChange hasConnection: ${event.hasConnection()}")
    }
}
