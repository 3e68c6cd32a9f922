/*
 * Closes the details dialog first, then passes the tapped lead company on to that dialog's
 * companyListener.
 */
package app.crm.piechart.statistic

import co.evnero.bossemployee.data.response.LeadCompany
import app.crm.piechart.statistic4.CompanyClickListener

class LeadCompanyClickHandler(private val dialog: StatisticDetailsDialog) : CompanyClickListener {
    override fun onCompanyClick(leadCompany: LeadCompany) {
        dialog.dismiss()
        dialog.companyListener.onCompanyClick(leadCompany)
    }
}
