/*
 * Callback pair for reporting a chosen LeadCompany or a cancelled choice.
 */
package app.crm.leads.listeners

import co.evnero.bossemployee.data.response.LeadCompany

interface LeadCompanyCallback {
    fun onCompanySelected(company: LeadCompany)
    fun onCancel()
}
