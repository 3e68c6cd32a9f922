/*
 * Forwards a tap on a history row to the adapter's listener as a selection of the request captured
 * when the row was bound.
 */
package app.clocking.history

import android.view.View
import co.evnero.bossemployee.data.response.ClockingRequest

class ClockingRequestDetailClickListener(private val adapter: ClockingRequestAdapter,
                                         private val request: ClockingRequest)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.onRequestSelected(request)
    }
}
