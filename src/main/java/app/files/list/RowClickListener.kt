/*
 * Row click handler: it flips the checkbox itself, since a row click does not, then toggles
 * selection in the adapter.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class RowClickListener(
    private val adapter: FileListAdapter2,
    private val holder: FileListAdapter2.FileViewHolder,
    private val details: FileDetails
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.checkBox.isChecked = !holder.checkBox.isChecked
        adapter.toggleSelection(details)
    }
}
