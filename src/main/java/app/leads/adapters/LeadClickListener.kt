/*
 * Passes the tapped row's lead to the owning LeadAdapter's listener when the row is clicked.
 */
package app.leads.adapters

import android.view.View
import co.evnero.bossemployee.data.response.Leads

class LeadClickListener(private val adapter: LeadAdapter, private val lead: Leads): View.OnClickListener{
    override fun onClick(view: View) { adapter.listener.onLeadSelected(lead) }
}
