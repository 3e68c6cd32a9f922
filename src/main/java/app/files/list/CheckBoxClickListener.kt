/*
 * Checkbox click handler; the CheckBox has already flipped itself, so this only toggles the
 * entry's selection.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class CheckBoxClickListener(
    private val adapter: FileListAdapter2,
    private val details: FileDetails
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.toggleSelection(details)
    }
}
