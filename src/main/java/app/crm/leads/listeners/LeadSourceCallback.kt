/*
 * Single-method callback that hands a chosen LeadSource to its implementer.
 */
package app.crm.leads.listeners

import co.evnero.bossemployee.data.response.LeadSource

interface LeadSourceCallback {
    fun onLeadSourceSelected(leadSource: LeadSource)
}
