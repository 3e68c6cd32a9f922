/*
 * Cancels the shown clocking request when the negative choice of a two-action prompt is picked;
 * the positive choice does nothing.
 */
package app.clocking2

import android.widget.RelativeLayout
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity

class DetailInitializer(private val activity: ClockingRequestDetailActivity) : DualActionListener {
  override fun onPositive() = Unit

  override fun onNegative() {
    // The observer is attached before the cancel call so that its status result is handled.
    activity.viewModel.pendingRequests.value.observe(activity, DetailStatusObserver(activity))
    activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
    activity.viewModel.repository.cancelClockingRequest(activity.clockingRequest.clockingRequestID!!)
  }
}
