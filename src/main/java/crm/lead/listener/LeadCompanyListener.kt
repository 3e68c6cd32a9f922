/*
 * Callback that passes along the LeadCompany the user selected.
 */
package crm.lead.listener

import co.evnero.bossemployee.data.response.LeadCompany

interface LeadCompanyListener {
    fun onCompanySelected(leadCompany: LeadCompany)
}
