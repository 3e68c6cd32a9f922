/*
 * Single-method callback that hands a chosen LeadStatus to its implementer.
 */
package app.crm.leads.listeners

import co.evnero.bossemployee.data.response.LeadStatus

interface LeadStatusCallback {
    fun onLeadStatusSelected(leadStatus: LeadStatus)
}
