/*
 * Handles a tap on a lead source row's item view: toggles the source number in the adapter's
 * selection list and reports the list.
 */
package app.crm.leadfilter.ui

import android.view.View
import co.evnero.bossemployee.data.response.LeadSource

class LeadSourceCheckClickListener(
    private val adapter: LeadSourceFilterAdapter,
    private val holder: LeadSourceFilterAdapter.LeadSourceViewHolder,
    private val source: LeadSource,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The row tap bypasses the checkbox, so its tick is flipped here.
        holder.checkBox.isChecked = !holder.checkBox.isChecked
        if (adapter.selectedNos.contains(source.leadSourceNo)) {
            adapter.selectedNos.remove(source.leadSourceNo)
        } else {
            adapter.selectedNos.add(source.leadSourceNo!!)
        }
        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
