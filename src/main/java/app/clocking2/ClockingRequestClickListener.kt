/*
 * Opens the detail screen for a tapped clocking request, passing the request as Gson JSON under
 * the extra "clockingRequestData"; the fragment supplies the context, the Gson instance and the
 * launch.
 */
package app.clocking2

import android.content.Intent
import app.clocking.listener.ClockingRequestListener
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestDetailActivity

class ClockingRequestClickListener(private val fragment: ClockingRequestListFragment) :
        ClockingRequestListener {
  override fun onRequestSelected(clockingRequest: ClockingRequest) {
    Intent(fragment.requireContext(), ClockingRequestDetailActivity::class.java)
        .apply { putExtra("clockingRequestData", fragment.gson.toJson(clockingRequest)) }
        .run { fragment.startActivity(this) }
  }

}
