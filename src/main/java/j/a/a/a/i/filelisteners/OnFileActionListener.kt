/*
 * Declares callbacks for a click or long click on a file entry and for selection mode turning on
 * or off.
 */
package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.data.response.FileDetails

interface OnFileActionListener {
    fun onFileClicked(fileDetails: FileDetails)
    fun onFileLongClicked(fileDetails: FileDetails)
    fun onSelectionModeChanged(isActive: Boolean)
}
