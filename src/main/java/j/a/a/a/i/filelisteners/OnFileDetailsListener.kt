package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.data.response.FileDetails

interface OnFileDetailsListener {
    /**
     * The item here is non-null.
     */
    fun onFileInfo(fileDetails: FileDetails)
}
