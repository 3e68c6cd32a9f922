/*
 * Opens a popup menu anchored to the more-options icon of a lead row. The chosen item, together
 * with the row's lead, is forwarded to one of the adapter listener's callbacks.
 */
package app.crm.lead.ui

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads

class LeadOptionsClickListener(
    private val adapter: LeadAdapter,
    private val lead: Leads
): View.OnClickListener{
    override fun onClick(view: View) {
        val menu = PopupMenu(adapter.context, view)
        menu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.itemId) {
                    R.id.itemChangeStatus -> {
                        adapter.listener.onLeadViewed(lead)
                    }
                    R.id.itemDelete -> {
                        adapter.listener.onLeadEdited(lead)
                    }
                    R.id.itemEdit -> {
                        adapter.listener.onLeadEmailed(lead)
                    }
                    R.id.itemHandover -> {
                        adapter.listener.onLeadCalled(lead)
                    }
                }
                // Returning true marks the click as handled for every item, including ids not
                // matched above, which do nothing.
                return true
            }
        })
        // Items come from this menu resource, inflated after the listener is set and before
        // show(); the popup aligns to the anchor's end edge.
        menu.inflate(R.menu.menu_popup_crm_lead_list)
        menu.gravity = Gravity.END
        menu.show()
    }
}
