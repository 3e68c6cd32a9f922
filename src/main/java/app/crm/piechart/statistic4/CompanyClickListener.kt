/*
 * Callback that receives the LeadCompany of a tapped row in CompanyAdapter.
 */
package app.crm.piechart.statistic4

import co.evnero.bossemployee.data.response.LeadCompany

interface CompanyClickListener {

    fun onCompanyClick(
        company: LeadCompany
    )

}
