/*
 * Handles a click on a lead source checkbox: toggles the source number in the adapter's selection
 * list and passes the list on.
 */
package app.crm.leadfilter.ui

import android.view.View
import co.evnero.bossemployee.data.response.LeadSource

class LeadSourceRowClickListener(private val adapter: LeadSourceFilterAdapter,
                                 private val source: LeadSource) : View.OnClickListener {

    override fun onClick(view: View) {
        // The checkbox ticks itself on click, so only the list changes here.
        if (adapter.selectedNos.contains(source.leadSourceNo)) {
            adapter.selectedNos.remove(source.leadSourceNo)
        } else {
            adapter.selectedNos.add(source.leadSourceNo)
        }
        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
