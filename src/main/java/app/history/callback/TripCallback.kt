/*
 * Single-method callback that hands one Trip to whoever implements it.
 */
package app.history.callback

import co.evnero.bossemployee.data.response.Trip

interface TripCallback {
    fun accept(trip: Trip)
}
