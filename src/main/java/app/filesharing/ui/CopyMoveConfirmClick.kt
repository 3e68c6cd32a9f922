/*
 * Asks the user to confirm copying or moving the activity's selected files, then issues the
 * request through the activity's file repository. The activity's isCopy flag picks both the dialog
 * wording and the "1"/"0" mode string sent with the request. The repository call lives in the
 * DualActionListener's onNegative, and it runs only after the loading overlay is shown and
 * currentFolder has been filled in. Both dialog buttons hand that same listener to a
 * DialogActionListener.
 */
package app.filesharing.ui

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setVisible
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.filesharing.MoveFileActivity
import unnamed.DialogActionListener

class CopyMoveConfirmClick(val activity: MoveFileActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val e = activity

        // The title and body always form a matching pair, because both come from the one isCopy
        // check.
        val titleID = if (e.isCopy) R.string.are_you_sure_you_want_to_copy_these_files
        else R.string.are_you_sure_you_want_to_move_these_files

        val bodyID = if (e.isCopy) R.string.your_files_will_be_copied_to_this_directory
        else R.string.your_files_will_be_moved_to_this_directory

        val actionListener = object : DualActionListener {
            override fun onNegative() {
                // Shows the loading overlay before the repository call is made.
                val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingRl.setVisible()

                // Without a chosen folder, fall back to the folder currently loaded in the repository
                if (e.currentFolder == null) {
                    // If the repository has no loaded details, obj is null, so currentFolder stays
                    // null and the !! below throws.
                    val obj = e.moveFileViewModel.fileRepository.fileDetailsResult.value
                    e.currentFolder = obj?.data
                }

                // systemFile selects copyFiles, otherwise moveFiles. Both receive "1" for copy and
                // "0" for move. currentFolder and its fileID must be non-null by this point.
                if (e.systemFile) {
                    e.moveFileViewModel.fileRepository.copyFiles(e.selectedFileIds,
                        e.currentFolder!!.fileID!!, if (activity.isCopy) "1" else "0")
                }
                else {
                    e.moveFileViewModel.fileRepository.moveFiles(e.selectedFileIds,
                        e.currentFolder!!.fileID!!, if (activity.isCopy) "1" else "0")
                }

            }

            // Left empty, so this callback starts no request.
            override fun onPositive() {
            }
        }

        val builder : AlertDialog.Builder = AlertDialog.Builder(e)
        builder.setTitle(e.getString(titleID))
        builder.setMessage(e.getString(bodyID))
        // Not cancelable, so back presses and outside taps do not close the dialog; only its
        // buttons do.
        builder.setCancelable(false)
        // The two button wrappers get the same title, body and listener and differ only in their
        // first argument, 0 here and 1 below.
        builder.setPositiveButton(e.getString(R.string.yes), DialogActionListener(0, titleID, bodyID, e, actionListener))
        builder.setNegativeButton(e.getString(R.string.no), DialogActionListener(1, titleID, bodyID, e, actionListener))
        builder.show()
    }
}
