/*
 * Callback fired when the user picks a lead from a list.
 */
package app.crm.leadcompany.details

import co.evnero.bossemployee.data.response.Leads

interface LeadSelectionListener {
    fun onLeadSelected(leads: Leads)
}
