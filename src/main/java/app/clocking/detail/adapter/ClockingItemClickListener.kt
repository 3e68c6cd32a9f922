/*
 * Handles a tap on a clocking row. A record at coordinates 0.0, 0.0 is ignored when it was made
 * with a QR code, and otherwise gets a cannot-show-location toast. Any other record goes to the
 * adapter listener's onClockingSelected.
 */
package app.clocking.detail.adapter

import android.view.View
import android.widget.Toast
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Clocking

class ClockingItemClickListener (private val adapter : ClockingAdapter, private val clocking : Clocking) : View.OnClickListener {

    override fun onClick(v: View?) {
        when {
            clocking.latitude!!.toDouble() == 0.0 &&
            clocking.longitude!!.toDouble() == 0.0 &&
            clocking.usingQRCode == "1" -> {}

            clocking.latitude!!.toDouble() == 0.0 &&
            clocking.longitude!!.toDouble() == 0.0 -> Toast.makeText(adapter.context, R.string.cant_show_the_location, Toast.LENGTH_SHORT).show()

            else -> adapter.listener.onClockingSelected(clocking)
        }
    }

}
