/*
 * Advances an on-screen HH:MM clock by one second each run and schedules the next run one second
 * later on the activity's handler. The second, minute and hour counters are shared references
 * owned by the caller, so their values persist between runs. The shown time moves by one step per
 * run and is not read from the system clock. When maxDuration is non-zero, the task also ends the
 * activity once the wall-clock time since startMillis exceeds that many seconds.
 */
package app.clocking

import android.util.Log
import android.widget.TextView
import app.ext.twoDigits
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clocking.ClockingActivity
import java.util.Calendar
import kotlin.jvm.internal.Ref

class ClockTimerTask constructor(
        val activity: ClockingActivity,
        val secondCounter: Ref.IntRef,
        val maxDuration: Int,
        val now: Ref.LongRef,
        val startMillis: Long,
        val minuteCounter: Ref.IntRef,
        val hourCounter: Ref.IntRef
) : Runnable {

    override fun run() {
        secondCounter.element++
        if (maxDuration != 0) {
            now.element = Calendar.getInstance().timeInMillis
            // Elapsed time is floored to whole seconds, so with maxDuration 300 a gap of 300.9 s
            // does not trigger but 301 s does, and only if shouldFinishOnRestart is set.
            if ((now.element - startMillis) / 1000 > maxDuration) if (activity.shouldFinishOnRestart) activity.finish()
        }

        if (secondCounter.element % 60 == 0) {
            secondCounter.element = 0
            if (++minuteCounter.element % 60 == 0) {
                minuteCounter.element = 0
                // The hour wraps from 23 back to 0.
                hourCounter.element = ++hourCounter.element % 24
            }
        }
        // the separator blinks: a colon on even seconds, a space on odd ones
        if (secondCounter.element % 2 == 0) {
            val clockingTimeTv = activity.findViewById<TextView>(R.id.clockingTimeTv)
            clockingTimeTv.text = AppUiUtils.newEmptyStringBuilder(clockingTimeTv, "clockingTimeTv")
                    .append(hourCounter.element.twoDigits()).append(':').append(minuteCounter.element.twoDigits()).toString()
        } else {
            val clockingTimeTv = activity.findViewById<TextView>(R.id.clockingTimeTv)
            clockingTimeTv.text = AppUiUtils.newEmptyStringBuilder(clockingTimeTv, "clockingTimeTv")
                    .append(hourCounter.element.twoDigits()).append(' ').append(minuteCounter.element.twoDigits()).toString()
        }
        Log.d("CLOCK", "RUNNING")
        activity.handler.postDelayed(activity.runnable, 1000)
    }
}
