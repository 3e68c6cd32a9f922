/*
 * Forwards a tap on a row's icon to the adapter's listener, passing the record and the icon view
 * to show its image.
 */
package app.clocking.detail.adapter

import android.view.View
import co.evnero.bossemployee.data.response.Clocking

class ClockingIconClickListener (private val adapter : ClockingAdapter, private val clocking : Clocking, private val holder : ClockingAdapter.ClockingViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.showImage(clocking, holder.clockingIcon)
    }

}
