/*
 * Reacts to a file-details lookup result on the file permission screen. It hides the loading
 * overlay, then shows an error dialog on failure. On success it either resyncs files for the file
 * being edited or closes the screen. An emission with neither data nor error only hides the
 * overlay.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity

class FileDetailsObserver<T>(val activity: FilePermissionActivity): Observer<T> {
    override fun onChanged(t: T) {
        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        (t as Resource<*>?)?.run {
            if (data != null || error != null) {
                if (errorMessage != null) {
                    val message = errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(message)
                    builder.setPositiveButton(R.string.close, null)
                    builder.show()
                } else {
                    // Reads the details from the view model's infoLookup rather than from the
                    // emitted value; a null value or null data there throws.
                    val t = (activity.permissionViewModel.infoLookup.value!! as Resource<*>).data!! as FileDetails
                    if(t.fileID == activity.fileDetails.fileID) {
                        // When the ids match, the overlay is shown again before syncFiles starts.
                        ViewUtils.setVisible(activity.findViewById<RelativeLayout>(R.id.loadingRl))
                        activity.permissionViewModel.fileRepository.syncFiles()
                    }else{
                        activity.finish()
                    }
                }
            }
        }
    }
}
