/*
 * Callback that LeadAdapter's click listener calls with the tapped lead.
 */
package app.leads.listeners

import co.evnero.bossemployee.data.response.Leads

interface LeadSelectListener{
    fun onLeadSelected(leads: Leads)
}
