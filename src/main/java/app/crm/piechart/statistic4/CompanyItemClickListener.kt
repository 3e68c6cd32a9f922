/*
 * Forwards a tap to the adapter's listener with the company captured at bind time; it does nothing
 * if the listener is null.
 */
package app.crm.piechart.statistic4

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class CompanyItemClickListener(
    private val adapter: CompanyAdapter,
    private val company: LeadCompany
): View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener?.onCompanyClick(company)
    }

}
