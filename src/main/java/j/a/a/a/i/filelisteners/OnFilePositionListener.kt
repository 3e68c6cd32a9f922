/*
 * Single callback that pairs a file entry with an integer position.
 */
package j.a.a.a.i.filelisteners

import co.evnero.bossemployee.data.response.FileDetails

interface OnFilePositionListener {
    fun onFilePositionChanged(fileDetails: FileDetails, pos: Int)
}
