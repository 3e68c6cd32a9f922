/*
 * Receives file-list results for MultiSelectFileActivity and hides the loading overlay on every
 * update. It then either shows a request-error dialog or replaces activity.files with a copy of
 * the returned list and redraws it.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.ViewUtils
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileSharing
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity

class MultiSelectFilesObserver<T>(private val activity: MultiSelectFileActivity) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        val resource = t as Resource<*>?
        ViewUtils.setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        var isSuccess = false
        // A null resource, or one with neither data nor error, leaves the list and screen
        // unchanged apart from the hidden overlay. An errorMessage takes precedence even when data
        // is present.
        if (resource != null && (resource.data != null || resource.error != null))
            if (resource.errorMessage != null) {
                val context: Context = activity
                val msg = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context)
                    .setTitle(R.string.request_error)
                    .setMessage(msg)
                    .setPositiveButton(R.string.close, null)
                    .show()
            } else {
                isSuccess = true
            }
        if (isSuccess){
            // On success, data must be a FileSharing whose files list is non-null, or the cast and
            // !! throw here.
            activity.files = ArrayList((resource!!.data!! as FileSharing).files!!)
            activity.updateFileList()
        }
    }


}
