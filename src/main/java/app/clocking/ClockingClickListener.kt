/*
 * Starts a clocking on click: in QR mode (qrFlag "1") it sends right away, and otherwise it first
 * requests the current position.
 */
package app.clocking

import android.view.View

import co.evnero.bossemployee.module.clocking.ClockingActivity

class ClockingClickListener(val activity: ClockingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.qrFlag == "1") activity.doSend()
        else {
            activity.getCurrentPosition2()
        }
    }
}
