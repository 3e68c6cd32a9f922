package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.data.response.FileDetails

/**
 * Reports one item at a time, not the whole selection. A null deselection means the root.
 */
interface OnFileSelectionListener {
    fun onFileSelected(fileDetails: FileDetails)
    fun onFileDeselected(fileDetails: FileDetails?)
}
