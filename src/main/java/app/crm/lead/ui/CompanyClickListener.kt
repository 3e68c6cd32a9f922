/*
 * Row click handler that passes its bound company to the adapter listener's onCompanySelected
 * callback.
 */
package app.crm.lead.ui

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class CompanyClickListener(
    private val adapter: LeadCompanyAdapter,
    private val company: LeadCompany
): View.OnClickListener{
    override fun onClick(view: View?) {
        adapter.listener.onCompanySelected(company)
    }
}
