/*
 * Forwards a row click to the adapter's `TripCallback` with the trip captured at bind time.
 */
package app.history.trip.list

import android.view.View
import co.evnero.bossemployee.data.response.Trip

class TripClickListener(private val adapter: TripAdapter, private val trip: Trip) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.accept(trip)
    }
}
