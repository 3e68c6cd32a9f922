/*
 * Retry action that reruns the activity's branch check and clocking when confirmed.
 */
package app.clocking

import app.feature.config.OnActionListener
import co.evnero.bossemployee.module.clocking.ClockingActivity

class ClockingRetryListener(val activity: ClockingActivity) : OnActionListener {

    override fun onConfirm() = activity.checkBranchAndClock()
}
