/*
 * Handles a tap on one status row: it sets the adapter's selectedStatus before calling listener,
 * so a redraw triggered by the callback already shows the new check.
 */
package app.syriza.adapter

import android.view.View
import co.evnero.bossemployee.data.response.LeadStatus

class LeadStatusClickListener(
    private val adapter: LeadStatusAdapter,
    private val status: LeadStatus
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedStatus = status
        adapter.listener.onLeadStatusSelected(status)
    }
}
