package app.filesharing.ui

import android.view.View
import j.a.a.a.i.filelisteners.OnFileActionListener
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.FileActivity
import com.getbase.floatingactionbutton.FloatingActionsMenu

class FileActivityActions(private val activity: FileActivity):OnFileActionListener {

    override fun onSelectionModeChanged(isSelectionMode: Boolean) {
        // The add menu is never toggled at the root (fileID "0") or in its direct children
        // (parentFileID "0"). selectedFile must already be set.
        if (activity.selectedFile!!.fileID=="0" || activity.selectedFile!!.parentFileID=="0") return
        if (isSelectionMode) {
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam)
                .startAnimation(activity.scaleUpAnim)
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).setVisible()
        } else {
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).collapse()

            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam)
                .startAnimation(activity.scaleDownAnim)
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.GONE
        }
    }

    override fun onFileLongClicked(fileDetails: FileDetails) {
        // The selection is cleared before the long-clicked item becomes the current folder, which
        // onSelectionModeChanged reads.
        activity.clearSelectedFileDetails()
        activity.selectedFile = fileDetails
        // Sorting and selecting are hidden only at the root (fileID "0").
        activity.itemSort.setVisible(fileDetails.fileID!="0")
        activity.itemSelect.setVisible(fileDetails.fileID!="0")
        if(fileDetails.fileID=="0" || fileDetails.parentFileID=="0")
            activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.GONE
        else activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).visibility = View.VISIBLE
    }

    override fun onFileClicked(fileDetails: FileDetails) { //on file list is clicked
        // Both indices grow for every folder opened. currentPathIndex 0 is the first page, where
        // AddFileClickListener always allows adding.
        activity.currentPathIndex++
        activity.clickedPathIndex++
        FileActivity.openFolder(activity, fileDetails)
    }


}
