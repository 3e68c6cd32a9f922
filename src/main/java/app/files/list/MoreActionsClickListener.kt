/*
 * More-actions button handler for a file-list row, forwarding that row's file to onFileMoreClick.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class FileListMoreActionsClickListener(

    private val adapter: FileListAdapter,
    private val file: FileDetails

) : View.OnClickListener {

    override fun onClick(v: View?) {

        adapter.listener.onFileMoreClick(file)

    }

}
