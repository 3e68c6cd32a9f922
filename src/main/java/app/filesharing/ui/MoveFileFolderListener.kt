/*
 * Keeps MoveFileActivity's currentFolder in step with folder navigation. Selecting a folder stores
 * it and shows the move fragment. Deselecting stores the given folder, which may be null, and
 * titles the action bar with its name or with the home label when it is null.
 */
package app.filesharing.ui

import j.a.a.a.i.filelisteners.OnFileSelectionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.MoveFileActivity

class MoveFileFolderListener(val activity: MoveFileActivity) : OnFileSelectionListener {

    override fun onFileSelected(fileDetails: FileDetails) {
        activity.currentFolder = fileDetails
        activity.showMoveFragment()
    }

    override fun onFileDeselected(fileDetails: FileDetails?) {
        activity.currentFolder = fileDetails
        if (fileDetails == null) {
            // The !! throws if the activity has no support action bar.
            activity.supportActionBar!!.title = activity.getString(R.string.home)
        }
        else {
            activity.supportActionBar!!.title = activity.currentFolder!!.fileName
        }
    }
}
