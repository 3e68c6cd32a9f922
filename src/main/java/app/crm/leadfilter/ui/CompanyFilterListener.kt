/*
 * Points the company filter activity's selectedNos at the list each change reports, storing the
 * reference rather than a copy.
 */
package app.crm.leadfilter.ui

import co.evnero.bossemployee.module.crm.leadlist.filter.MultiSelectFilterCompanyActivity

class CompanyFilterListener(private val activity: MultiSelectFilterCompanyActivity) : FilterSelectionListener {
    override fun onSelectionChanged(selectedList: ArrayList<String>) {
        activity.selectedNos = selectedList
    }
}
