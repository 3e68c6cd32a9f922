/*
 * Handles a tap on a row's thumbnail by passing the request's media path and that row's image view
 * to the adapter's listener. Taps on rows whose path is null or blank return early, before the
 * path is forced non-null.
 */
package app.clocking.history

import android.view.View
import co.evnero.bossemployee.data.response.ClockingRequest

class ClockingRequestMediaClickListener(private val adapter: ClockingRequestAdapter,
                                        private val request: ClockingRequest,
                                        private val holder: ClockingRequestAdapter.ClockingRequestViewHolder)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        if(request.fullMediaPath.isNullOrBlank()) return
        adapter.listener.showImage(request.fullMediaPath!!, holder.clockingImage)
    }
}
