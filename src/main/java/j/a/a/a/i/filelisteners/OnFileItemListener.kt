/*
 * Declares callbacks for opening an entry, its more-actions click, and an icon click that passes
 * the ImageView.
 */
package j.a.a.a.i.filelisteners

import android.widget.ImageView
import co.evnero.bossemployee.data.response.FileDetails

interface OnFileItemListener {
    fun onFileOpen(fileDetails: FileDetails)
    fun onFileMoreClick(fileDetails: FileDetails)
    fun onFileIconClick(fileDetails: FileDetails, icon: ImageView)
}
