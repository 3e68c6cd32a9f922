/*
 * Callbacks for the five actions on a single lead: view, edit, delete, call and email. Each
 * receives that Leads item.
 */
package crm.lead.listener

import co.evnero.bossemployee.data.response.Leads

interface LeadListener {
    fun onLeadViewed(lead: Leads)
    fun onLeadEdited(lead: Leads)
    fun onLeadDeleted(lead: Leads)
    fun onLeadCalled(lead: Leads)
    fun onLeadEmailed(lead: Leads)
}
