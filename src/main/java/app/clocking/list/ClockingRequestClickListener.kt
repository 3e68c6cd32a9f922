/*
 * Forwards a row tap to the adapter's listener, passing the request captured when that row was
 * bound.
 */
package app.clocking.list

import android.view.View
import co.evnero.bossemployee.data.response.ClockingRequest

class ClockingRequestClickListener(
        val adapter: ClockingRequestAdapter,
        val request: ClockingRequest
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onRequestSelected(request)
    }
}
