/*
 * Records each power-save mode change reported by the location library as a trip action; the flag
 * may print as null.
 */
package app.trip

import com.dorbefen.locationmanager.adapter.callback.TSPowerSaveChangeCallback

class PowerSaveChangeCallback(val fragment: TripFragment): TSPowerSaveChangeCallback {
    override fun onPowerSaveChange(isPowerSaveMode: Boolean?) {
        fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation onPowerSaveChange: $isPowerSaveMode")
    }
}
