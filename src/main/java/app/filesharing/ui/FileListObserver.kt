/*
 * Handles each file-list emission: it stops the refresh spinner, hides the loading overlay, and
 * then either shows the error message in a dialog or copies the received files into the fragment
 * and asks it to redraw. requireView and requireContext throw if the fragment has no view or
 * context when an emission arrives.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileSharing

class FileListObserver(private val fragment: FileListFragment) : Observer<Resource<FileSharing>?> {

    override fun onChanged(response: Resource<FileSharing>?) {
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.fileRefreshSrl).isRefreshing = false
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        val context = fragment.requireContext()
        // True only when the resource has data or an error but no error message; a null or empty
        // resource gives false without any dialog.
        val shouldAddItem = response?.let { result ->
            if (result.data != null || result.error != null) {
                if (result.errorMessage == null) {
                    true
                } else {
                    val message = result.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                    AlertDialog.Builder(context).apply {
                        setTitle(R.string.request_error)
                        setMessage(message)
                        setPositiveButton(R.string.close, null)
                    }.create().show()
                    false
                }
            } else {
                false
            }
        } ?: false

        if (shouldAddItem) {
            val fileSharingData = response!!.data!!
            fileSharingData.run {
                fragment.files = ArrayList(this.files!!)
                // Adds the extra folder entry only while the shown folder's ID matches the fileID
                // in the view model's info lookup.
                if (fragment.fileDetails!!.fileID == fragment.fileViewModel.infoLookup.value.value!!.data!!.fileID)
                    fragment.addFolderItem("0", "BOSS Pintar", fileSharingData.parentFileID!!, fragment.fileDetails!!.filePath + "/BOSS Pintar", 0)
                fragment.populateFileList()
            }
        }
    }
}
