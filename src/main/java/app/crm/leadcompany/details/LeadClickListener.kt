/*
 * Forwards a tap on a lead row to the adapter's selection listener, passing that row's lead.
 */
package app.crm.leadcompany.details

import android.view.View
import co.evnero.bossemployee.data.response.Leads

class LeadClickListener(val adapter: LeadsAdapter, val leads: Leads): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener!!.onLeadSelected(leads, )
    }
}
