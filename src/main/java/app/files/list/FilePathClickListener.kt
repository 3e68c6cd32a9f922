/*
 * Breadcrumb tap handler that forwards the tapped path entry and its bound index to
 * onFilePositionChanged.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class FilePathClickListener(

    private val adapter: FilePathAdapter,
    private val path: FileDetails,
    private val position: Int

) : View.OnClickListener {

    override fun onClick(v: View?) {

        adapter.listener.onFilePositionChanged(path, position)


    }

}
