/*
 * Row click handler that hands its bound lead to the adapter listener through onLeadDeleted.
 */
package app.crm.lead.ui

import android.view.View
import co.evnero.bossemployee.data.response.Leads

class LeadClickListener(
    private val adapter: LeadAdapter,
    private val lead: Leads
    ): View.OnClickListener{
    override fun onClick(view: View?) {
        adapter.listener.onLeadDeleted(lead)
    }

}
