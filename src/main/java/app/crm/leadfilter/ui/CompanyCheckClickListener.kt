/*
 * Handles a tap on a company row's item view: toggles that company's number in the adapter's
 * shared selection list and reports the list onward.
 */
package app.crm.leadfilter.ui

import android.view.View
import co.evnero.bossemployee.data.response.LeadCompany

class CompanyCheckClickListener(
    private val adapter: LeadCompanyFilterAdapter,
    private val holder: LeadCompanyFilterAdapter.CompanyViewHolder,
    private val leadCompany: LeadCompany,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A tap on the row does not reach the checkbox, so its tick is flipped here to match.
        holder.checkBox.isChecked = !holder.checkBox.isChecked
        if (adapter.selectedNos.contains(leadCompany.leadCompanyNo)) {
            adapter.selectedNos.remove(leadCompany.leadCompanyNo)

        } else {
            adapter.selectedNos.add(leadCompany.leadCompanyNo)
        }
        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
