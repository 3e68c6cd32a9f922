package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.data.response.FileDetails

interface OnFileDetailsListener {
    /**
     * Unlike the menu callbacks, the item here is non-null.
     */
    fun onFileInfo(fileDetails: FileDetails)
}
