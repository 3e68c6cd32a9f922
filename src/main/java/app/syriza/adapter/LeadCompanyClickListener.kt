/*
 * Handles a tap on one company row: it stores the company as the adapter's selection first, then
 * tells the adapter's listener.
 */
package app.syriza.adapter

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class LeadCompanyClickListener(
    private val adapter: LeadCompanyAdapter,
    private val company: LeadCompany
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedCompany = company
        adapter.listener.onCompanySelected(company)
    }
}
