/*
 * Turns a loaded system-files response into rows for the file list screen that owns it. On each
 * emission it first hides the pull-to-refresh spinner and the loading overlay, then either shows
 * an error dialog or rebuilds the fragment's files list from one category of the response, picked
 * by the current folder's ID. It finishes by asking the fragment to redraw through
 * populateFileList. All shared state lives on the fragment: fileDetails, files, fileViewModel and
 * populateFileList. fileDetails and its fileID must be set before data arrives, because they are
 * read with non-null assertions.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.SystemFiles

/**
 * Registered as an Observer of a Resource<SystemFiles> stream, it keeps no list of its own and
 * writes straight into the given fragment, so it must only be attached to the fragment it was
 * constructed with.
 */
class FileListObserver2<T> constructor(val fragment: FileListFragment) :
    Observer<Resource<SystemFiles>?> {
    override fun onChanged(res: Resource<SystemFiles>?) {
        // Both loading indicators are cleared before the null check below, so even an empty or
        // null emission ends the loading state on screen.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.fileRefreshSrl).setRefreshing(false)//Stop loading spinner / refreshing
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)!!.setGone()
        // requireView and requireContext throw IllegalStateException when the fragment has no view
        // or is not attached, so emissions must only reach this observer while the fragment's view
        // exists.
        val context = fragment.requireContext()
        // Nothing to show until the resource carries data or an error
        if (res == null || (res.data == null && res.error == null))
            return
        //check is error
        if (res.errorMessage != null) {
            val message = res.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
            AlertDialog.Builder(context)
                .setTitle(R.string.request_error)
                .setMessage(message)
                .setPositiveButton(R.string.close, null)
                .show()
            return
        }
        val systemFiles = res.data!!
        // Clearing first makes each emission replace the list instead of appending to it, so
        // repeated refreshes don't duplicate rows.
        fragment.files.clear()
        // Negative folder IDs stand for fixed system categories: "-1" through "-9" pick clocking,
        // employee, absence, claim, budget, inventory, invoice, bulletin and task in that order.
        // Every branch maps items the same way. The current folder ID becomes the third argument
        // and the fourth is fixed to "0". The item's username and updateOn are passed twice in a
        // row, and the four arguments before fileSize are null.
        when (fragment.fileDetails!!.fileID!!) {
            "-1" -> {
                // A null or empty category adds nothing, and the branch still falls through to
                // populateFileList, which then shows an empty folder.
                if (!systemFiles.clocking.isNullOrEmpty()) {
                    systemFiles.clocking!!.forEach {
                        // Only this clocking branch starts the path with the company username from
                        // fileViewModel, and that company must be non-null here. The other
                        // branches build the path from a fixed prefix, the category folder name
                        // and the item's iconName.
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails!!.fileID,
                                "0",
                                "${fragment.fileViewModel.company!!.username}/BOSS Pintar/Clocking/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                // populateFileList is called at the end of every branch whether or not any rows
                // were added, so the screen always reflects the freshly cleared list.
                fragment.populateFileList()
            }
            "-2" -> {
                if (!systemFiles.employee.isNullOrEmpty()) {
                    // For example, an employee item whose iconName is "cv.pdf" gets a path ending
                    // in "Employee/cv.pdf", with "-2" as its third argument.
                    systemFiles.employee!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails!!.fileID,
                                "0",
                                "BOSS Pintar/Employee/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            "-3" -> {
                if (!systemFiles.absence.isNullOrEmpty()) {
                    systemFiles.absence!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails!!.fileID,
                                "0",
                                "BOSS Pintar/Absence/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            "-4" -> {
                if (!systemFiles.claim.isNullOrEmpty()) {
                    // Claim items follow the same pattern; for example, "receipt.png" becomes a
                    // row whose path ends in "Claim/receipt.png".
                    systemFiles.claim!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails!!.fileID,
                                "0",
                                "BOSS Pintar/Claim/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            "-5" -> {
                if (!systemFiles.budget.isNullOrEmpty()) {
                    systemFiles.budget!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails!!.fileID,
                                "0",
                                "BOSS Pintar/Budget/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            "-6" -> {
                if (!systemFiles.inventory.isNullOrEmpty()) {
                    systemFiles.inventory!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails!!.fileID,
                                "0",
                                "BOSS Pintar/Inventory/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            "-7" -> {
                if (!systemFiles.invoice.isNullOrEmpty()) {
                    systemFiles.invoice!!.forEach {
                        // This branch and the two after it read fileDetails with a safe call, so
                        // if fileDetails is null at this point the third argument is null rather
                        // than throwing.
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails?.fileID,
                                "0",
                                "BOSS Pintar/Invoice/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()

            }
            "-8" -> {
                if (!systemFiles.bulletin.isNullOrEmpty()) {
                    systemFiles.bulletin!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails?.fileID,
                                "0",
                                "BOSS Pintar/Bulletin/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            "-9" -> {
                if (!systemFiles.task.isNullOrEmpty()) {
                    systemFiles.task!!.forEach {
                        fragment.files.add(
                            FileDetails(
                                it.iconID,
                                it.iconName,
                                fragment.fileDetails?.fileID,
                                "0",
                                "BOSS Pintar/Task/${it.iconName}",
                                it.iconPath,
                                it.username,
                                it.updateOn,
                                it.username,
                                it.updateOn,
                                null,
                                null,
                                null,
                                null,
                                it.fileSize
                            )
                        )
                    }
                }
                fragment.populateFileList()
            }
            else -> {
                // Any folder ID outside "-1" to "-9" takes nothing from this response. Because
                // files was cleared above, populateFileList then shows an empty list.
                fragment.populateFileList()
            }
        }
    }
}
