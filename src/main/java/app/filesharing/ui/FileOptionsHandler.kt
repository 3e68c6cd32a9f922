/*
 * Maps each file menu action to a screen, a dialog or a repository call for the given file. Most
 * actions first ask the fragment for a permission message; a non-null message means access is
 * denied, so a dialog shows it and the action stops. File details go to other screens as Gson JSON
 * under "fileDetails". The two MoveFileActivity launches pass a one-item ID list and an isCopy
 * flag. onDownload asks for confirmation and then deletes, and onDetails starts a download through
 * the fragment.
 */
package app.filesharing.ui

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setVisible
import app.feature.config.DualActionListener
import j.a.a.a.i.filelisteners.OnFileMenuListener
import j.a.a.a.i.filelisteners.OnRefreshListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.module.filesharing.FileInfoActivity
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity
import co.evnero.bossemployee.module.filesharing.MoveFileActivity
import com.google.gson.Gson
import java.util.ArrayList

class FileOptionsHandler(private val fragment: FileListFragment) : OnFileMenuListener {

    override fun onDelete(fileDetails: FileDetails) {
        // checkEditPermission returns a message on denial and null otherwise; it is called again
        // for the dialog text, so both calls must give the same result.
        fragment.checkEditPermission(fileDetails)?.let {
            val context = fragment.requireContext()
            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.access_denied))
                setMessage(fragment.checkEditPermission(fileDetails)!!)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.create().show()
            return
        }

        // With edit access, the file's JSON goes to FilePermissionActivity, and no result is
        // awaited here.
        fragment.startActivity(Intent(fragment.requireContext(), FilePermissionActivity::class.java).apply {
            putExtra("fileDetails", Gson().toJson(fileDetails))
        })
    }

    override fun onCopy(fileDetails: FileDetails) {
        // onCopy runs without a permission check and also sends the folder being shown, serialised
        // from fragment.fileDetails.
        fragment.startActivity(Intent(fragment.requireContext(), FileInfoActivity::class.java).apply {
            putExtra("fileDetails", Gson().toJson(fileDetails))
            putExtra("currentFolder", Gson().toJson(fragment.fileDetails))
        })
    }

    override fun onRename(fileDetails: FileDetails) {
        fragment.checkEditPermission(fileDetails)?.let {
            val context = fragment.requireContext()
            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.access_denied))
                setMessage(fragment.checkEditPermission(fileDetails)!!)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.create().show()
            return
        }

        // Opens MoveFileActivity with isCopy false and the file's ID wrapped in a one-item
        // ArrayList.
        fragment.startActivity(Intent(fragment.requireContext(), MoveFileActivity::class.java).apply {
            putExtra("isCopy", false)
            putExtra("selectedFileID", ArrayList(listOf(fileDetails.fileID)))
            // isSystemFile is true when the parent ID is zero or negative, so "-2" gives true and
            // "7" gives false; a non-numeric ID throws NumberFormatException.
            putExtra("isSystemFile", !(fileDetails.parentFileID!!.toInt() > "0".toInt()))
        })
    }

    override fun onMove(fileDetails: FileDetails) {
        fragment.checkEditPermission(fileDetails)?.let {
            val context = fragment.requireContext()
            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.access_denied))
                setMessage(fragment.checkEditPermission(fileDetails)!!)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.create().show()
            return
        }

        // After the edit check, this shows FileNameDialog with the file's JSON in its arguments.
        // When the dialog reports a refresh, the loading overlay reappears and the fragment
        // reloads its list.
        FileNameDialog().apply {
            onRefreshListener = (object : OnRefreshListener {
                override fun onRefresh() {
                    fragment.run {
                        requireView().findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        refreshFileList()
                    }
                }
            })
            arguments = Bundle().apply {
                putString("fileDetails", Gson().toJson(fileDetails))
            }
        }.show(fragment.parentFragmentManager, null)
    }

    override fun onDownload(fileDetails: FileDetails) {
        // This action uses the delete permission check and, once allowed, asks for confirmation
        // before anything changes.
        fragment.checkDeletePermission(fileDetails)?.let {
            val context = fragment.requireContext()
            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.access_denied))
                setMessage(fragment.checkDeletePermission(fileDetails)!!)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.create().show()
            return
        }

        val context = fragment.requireContext()
        val message = fragment.getString(R.string.delete) + " " + fileDetails.fileName
        val listener = object : DualActionListener {
            // On Yes, a negative parent ID such as "-4" calls updateIcons with category "4"; a
            // zero or positive parent deletes the file by its ID.
            override fun onPositive() {
                // Negative parent IDs mark system folders whose category is the absolute value
                if (fileDetails.parentFileID!!.toInt() < "0".toInt()) {
                    fragment.fileViewModel.fileRepository
                        .updateIcons(listOf(fileDetails.fileID!!), java.lang.Math.abs(fileDetails.parentFileID!!.toInt()).toString())
                } else {
                    fragment.fileViewModel.fileRepository
                        .deleteFiles(listOf(fileDetails.fileID!!))
                }
            }

            override fun onNegative() {
                // Do Nothing
            }
        }

        AlertDialog.Builder(context).apply {
            setTitle(message)
            setMessage(context.getString(R.string.this_action_cannot_be_undone))
            // Not cancelable, so the user must pick Yes or No; No does nothing.
            setCancelable(false)
            setPositiveButton(context.getString(R.string.yes)) { _, _ -> listener.onPositive() }
            setNegativeButton(context.getString(R.string.no)) { _, _ -> listener.onNegative() }
        }.create().show()
    }

    override fun onShare(fileDetails: FileDetails) {
        fragment.checkEditPermission(fileDetails)?.let {
            val context = fragment.requireContext()
            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.access_denied))
                setMessage(fragment.checkEditPermission(fileDetails)!!)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.create().show()
            return
        }

        // Same launch as onRename, but with isCopy true.
        fragment.startActivity(Intent(fragment.requireContext(), MoveFileActivity::class.java).apply {
            putExtra("isCopy", true)
            putExtra("selectedFileID", ArrayList(listOf(fileDetails.fileID)))
            putExtra("isSystemFile", !(fileDetails.parentFileID!!.toInt() > "0".toInt()))
        })
    }

    override fun onDetails(fileDetails: FileDetails) {
        // Downloads only when read permission is granted; pendingDownload is set before
        // downloadFile is called.
        if (fragment.checkReadPermission()) {
            fragment.pendingDownload = fileDetails
            fragment.downloadFile()
        }
    }
}
