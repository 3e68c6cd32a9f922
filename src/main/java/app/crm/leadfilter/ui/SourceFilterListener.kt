/*
 * Keeps the source filter activity's selectedNos pointing at the reported list, the same reference
 * rather than a copy.
 */
package app.crm.leadfilter.ui

import co.evnero.bossemployee.module.crm.leadlist.filter.MultiSelectFilterSourceActivity

class SourceFilterListener(private val activity: MultiSelectFilterSourceActivity) : FilterSelectionListener {
    override fun onSelectionChanged(selectedList: ArrayList<String>) {
        activity.selectedNos = selectedList
    }

}
