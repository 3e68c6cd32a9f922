/*
 * Row click handler for the file list that hands the row's file and its icon view to the adapter
 * listener's onFileIconClick.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class FileListItemClickListener(

    private val adapter: FileListAdapter,
    private val file: FileDetails,
    private val holder: FileListAdapter.FileViewHolder

) : View.OnClickListener {

    override fun onClick(v: View) {

        adapter.listener.onFileIconClick(file, holder.fileIcon)

    }

}
