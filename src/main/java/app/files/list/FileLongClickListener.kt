/*
 * Long-press handler that, for items with fileID above 0, reports the adapter's current folder
 * rather than the pressed item to onFileOpen, and always consumes the event.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class FileListLongClickListener(

    private val adapter: FileListAdapter,
    private val file: FileDetails

) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {

        if (file.fileID!!.toInt() > "0".toInt()) adapter.listener.onFileOpen(adapter.currentFolderDetails)

        return true

    }

}
