package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.data.response.FileDetails

/**
 * Every action takes the FileDetails of the entry whose menu was opened.
 */
interface OnFileMenuListener {
    fun onDetails(fileDetails: FileDetails)
    fun onShare(fileDetails: FileDetails)
    fun onRename(fileDetails: FileDetails)
    fun onMove(fileDetails: FileDetails)
    fun onCopy(fileDetails: FileDetails)
    fun onDelete(fileDetails: FileDetails)
    fun onDownload(fileDetails: FileDetails)

}
