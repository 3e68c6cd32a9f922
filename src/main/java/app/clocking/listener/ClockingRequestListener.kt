/*
 * Callback through which the request list reports the request a user tapped.
 */
package app.clocking.listener

import co.evnero.bossemployee.data.response.ClockingRequest

interface ClockingRequestListener {

    fun onRequestSelected(request: ClockingRequest)
}
