/*
 * Rebuilds the activity's file list for one system folder from a SystemFiles response. When the
 * observed LiveData emits, onChanged hides the loading view and, only if handleForGeneralAPI
 * accepts the result, clears the activity's shared files list. It then picks the category matching
 * the current folder's ID ("-1" to "-9"), turns each entry of that category into a FileDetails and
 * calls updateFileList. The state it reads and writes is owned by the activity: files,
 * currentFolderDetails and, for the clocking category only, the repository's company.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.Utils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.SystemFiles
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity

/**
 * T is unconstrained, but onChanged treats every value as a Resource<SystemFiles>, so this
 * observer fits only LiveData that emits that type.
 */
class MultiSelectFileObserver<T : Any?>(
    private val activity: MultiSelectFileActivity
) : Observer<T> {

    /**
     * Runs on each emission; each successful call rebuilds the list from scratch rather than
     * merging with entries from earlier results.
     */
    override fun onChanged(result: T) {
        // The cast also smart-casts result for the rest of the method. Null or a non-Resource
        // value throws here, while the SystemFiles type argument is erased at runtime, so a
        // Resource of another type fails only once its data is used as SystemFiles.
        result as Resource<SystemFiles>

        // with makes the activity the receiver, so findViewById, files, currentFolderDetails,
        // fileViewModel and updateFileList below are the activity's members, and this is the
        // activity itself.
        with(activity) {
            // Hidden before the success check, so the loading view goes away on failure too.
            Utils.setGone(findViewById<RelativeLayout>(R.id.loadingRl))
            // On a false return nothing below runs and files keeps its earlier contents.
            if (result.handleForGeneralAPI(this)) {
                // A successful result with null data throws here.
                val systemFiles = result.data!!
                // Clearing comes before the folder switch, so an ID outside "-1" to "-9" matches
                // no branch, leaves files empty and does not reach updateFileList.
                files.clear()
                // A null folder ID throws. Each branch reads only its own category list, and the
                // isNullOrEmpty check guards the !! on that list, so a null or empty category adds
                // nothing.
                when (currentFolderDetails.fileID!!) {
                    "-1" -> {
                        // Clocking
                        if(systemFiles.clocking.isNullOrEmpty().not()) systemFiles.clocking!!.forEach {
                            // Only this category prefixes the path with the company username, so
                            // company must be set or this throws. For example, username "u1"
                            // and iconName "a.pdf" give "u1/BOSS Pintar/Clocking/a.pdf". The
                            // entry's parent is the current folder ID. username and updateOn fill
                            // both user/time pairs, and the four fields before fileSize stay null.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
                                    "0",
                                    "${fileViewModel.fileRepository.company!!.username}/BOSS Pintar/Clocking/${it.iconName}",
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
                        // Called after the loop whether or not anything was added, so an empty
                        // category still refreshes the shown list, which is then empty.
                        updateFileList()
                    }
                    "-2" -> {
                        // Employee
                        if(systemFiles.employee.isNullOrEmpty().not()) systemFiles.employee!!.forEach {
                            // Same field mapping as clocking, but the path has no username prefix,
                            // so this branch does not need company; iconName "b.png" gives "BOSS
                            // Pintar/Employee/b.png".
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        // The employee list is appended in full before this refresh, so
                        // updateFileList never sees a partly built list.
                        updateFileList()
                    }
                    "-3" -> {
                        // Absence
                        if(systemFiles.absence.isNullOrEmpty().not()) systemFiles.absence!!.forEach {
                            // The parent field is the current folder ID, which in this branch is
                            // "-3", so every added absence entry points back to this system
                            // folder.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        // Same refresh rule as the other branches: it runs once per emission,
                        // after the loop.
                        updateFileList()
                    }
                    "-4" -> {
                        // Claim
                        if(systemFiles.claim.isNullOrEmpty().not()) systemFiles.claim!!.forEach {
                            // The fourth argument is the same literal "0" in every branch; only
                            // the path segment and the category list read differ between branches.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        // Refresh for the claim folder, reached even when the claim list was null.
                        updateFileList()
                    }
                    "-5" -> {
                        // Budget
                        if(systemFiles.budget.isNullOrEmpty().not()) systemFiles.budget!!.forEach {
                            // iconPath is copied unchanged, while the built path uses iconName, so
                            // the two values can differ for one budget entry.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        // Refresh for the budget folder after all its entries are in files.
                        updateFileList()
                    }
                    "-6" -> {
                        // Inventory
                        if(systemFiles.inventory.isNullOrEmpty().not()) systemFiles.inventory!!.forEach {
                            // fileSize is the last argument and is passed through from the
                            // inventory entry as is.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        // Refresh for the inventory folder, "-6".
                        updateFileList()
                    }
                    "-7" -> {
                        // Invoice
                        if(systemFiles.invoice.isNullOrEmpty().not()) systemFiles.invoice!!.forEach {
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        updateFileList()
                    }
                    "-8" -> {
                        // Bulletin
                        if(systemFiles.bulletin.isNullOrEmpty().not()) systemFiles.bulletin!!.forEach {
                            // Bulletin entries are added in the order the response lists them,
                            // since forEach keeps list order and files is only appended to.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        // Refresh for the bulletin folder, "-8".
                        updateFileList()
                    }
                    "-9" -> {
                        // Task
                        if(systemFiles.task.isNullOrEmpty().not()) systemFiles.task!!.forEach {
                            // Task is the last handled ID, "-9"; its entries map the same way,
                            // with "BOSS Pintar/Task/" before the name.
                            files.add(
                                FileDetails(
                                    it.iconID,
                                    it.iconName,
                                    currentFolderDetails.fileID,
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
                        updateFileList()
                    }
                }
            }
        }
    }


}
