/*
 * Keeps selectedList in step with one checkbox click, treating value "-1" as the select-all entry.
 * It asks for a redraw when other rows' checks change and always reports the list.
 */
package app.cashflow.filter2

import android.view.View
import app.model.payload.KeyValue

class CategoryItemClickListener(
    private val adapter: CategoryAdapter,
    private val holder: CategoryAdapter.ViewHolder,
    private val item: KeyValue
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // By the time onClick runs the box has already toggled, so this is the new state.
        if (holder.checkBox.isChecked) {
            if (item.value == "-1") {
                // Select All categories
                adapter.selectedList.clear()

                for (category in adapter.list) {
                    adapter.selectedList.add(category.value!!)
                    adapter.listener.onDataChanged()
                }

            } else {
                adapter.selectedList.add(item.value!!)
                // If this pick completes every real category, e.g. 4 of a 5-entry list, list[0] is
                // taken as the "-1" entry and prepended.
                if (adapter.selectedList.size == adapter.list.size-1) {
                    adapter.selectedList.add(0,adapter.list[0].value!!)
                    adapter.listener.onDataChanged()
                }
            }
        } else {
            if (item.value == "-1") {
                // Clear all categories
                adapter.selectedList.clear()
                adapter.listener.onDataChanged()
            } else {
                adapter.selectedList.remove(item.value!!)
                if (adapter.selectedList.contains("-1")) {
                    adapter.selectedList.remove("-1")
                    adapter.listener.onDataChanged()
                }
            }
        }
        adapter.listener.onSelectionChanged(adapter.selectedList)
    }
}
