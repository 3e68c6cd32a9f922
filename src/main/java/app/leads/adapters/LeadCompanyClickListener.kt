/*
 * Passes the tapped row's LeadCompany to the owning LeadCompanyAdapter's listener when the row is
 * clicked.
 */
package app.leads.adapters

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class LeadCompanyClickListener(private val adapter: LeadCompanyAdapter, private val company: LeadCompany): View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onLeadCompanySelected(company)
    }
}
