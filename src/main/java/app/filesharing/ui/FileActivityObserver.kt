package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.Utils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.FileActivity

class FileActivityObserver<T : Any?>(
    private val activity: FileActivity
) : Observer<T> {

    /**
     * Hides loading, then stores the root folder as the selected file and opens it, only on success.
     */
    override fun onChanged(result: T) {
        result as Resource<FileDetails>

        with(activity) {
            Utils.setGone(findViewById<RelativeLayout>(R.id.loadingRl))
            if (result.handleForGeneralAPI(this)) {
                // Null data is stored and passed on unchanged (openFolder then throws).
                selectedFile = result.data
                FileActivity.openFolder(this, selectedFile)
            }
        }
    }
}
