/*
 * Picker row tap handler that hands the tapped item to the adapter listener's onFileInfo.
 */
package app.files.list

import android.view.View
import co.evnero.bossemployee.data.response.FileDetails

class FileSelectClickListener(

    private val adapter: FileSelectAdapter,
    private val file: FileDetails

) : View.OnClickListener {

    override fun onClick(v: View) {

        adapter.listener.onFileInfo(file)

    }

}
