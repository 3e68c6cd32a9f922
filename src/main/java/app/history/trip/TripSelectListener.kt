/*
 * Stores a chosen trip in the activity's selectedTrip before calling showTripDetail, so the field
 * already holds it during that call.
 */
package app.history.trip

import app.history.callback.TripCallback
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.module.history.trip.TripHistoryActivity

class TripSelectListener(
        private val activity: TripHistoryActivity
) : TripCallback {
    override fun accept(trip: Trip) {
        activity.selectedTrip = trip

        activity.showTripDetail()
    }
}
