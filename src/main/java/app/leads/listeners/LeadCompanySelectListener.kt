/*
 * Callback that LeadCompanyAdapter's click listener calls with the tapped company.
 */
package app.leads.listeners

import co.evnero.bossemployee.data.response.LeadCompany

interface LeadCompanySelectListener{
    fun onLeadCompanySelected(leadCompany: LeadCompany)
}
