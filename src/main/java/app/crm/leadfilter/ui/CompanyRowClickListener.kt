/*
 * Handles a click on a company checkbox: toggles the company number in the adapter's selection
 * list and passes the list on.
 */
package app.crm.leadfilter.ui

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class CompanyRowClickListener(private val adapter: LeadCompanyFilterAdapter,
                              private val leadCompany: LeadCompany) : View.OnClickListener {

    override fun onClick(view: View) {
        // The checkbox flips its own tick on click, so only the list is updated here.
        if (adapter.selectedNos.contains(leadCompany.leadCompanyNo)) {
            adapter.selectedNos.remove(leadCompany.leadCompanyNo)
        } else {
            adapter.selectedNos.add(leadCompany.leadCompanyNo)
        }
        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
