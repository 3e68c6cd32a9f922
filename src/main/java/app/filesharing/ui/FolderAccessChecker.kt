/*
 * Handles a file picked in MoveFileFragment. It passes a folder on to fragment.listener only if
 * the employee's number appears in the comma-separated allowRead lists of both the picked folder
 * and fragment.details. Each failed check shows its own access-denied dialog and stops.
 */
package app.filesharing.ui

import androidx.appcompat.app.AlertDialog
import j.a.a.a.i.filelisteners.OnFileDetailsListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.FileDetails

class FolderAccessChecker(private val fragment:MoveFileFragment):OnFileDetailsListener {
    override fun onFileInfo(fileDetails: FileDetails) {
        // isDirectory is a string, and any value containing "0" counts as not a directory, so the
        // pick is silently ignored.
        if(fileDetails.isDirectory!!.contains("0")) return //not dir
        //check if account able to access
        val employeeNo = fragment.viewModel.employee!!.employeeNo!!
        // Example: allowRead "3,17,42" with employeeNo "17" passes. Matching compares whole
        // entries, so "7" would fail, and a null allowRead denies access.
        val allow1 = fileDetails.allowRead?.split(",")?.contains(employeeNo) ?: false
        if(!allow1){
            val context = fragment.requireContext()
            val title = context.getString(R.string.access_denied)
            val msg = context.getString(R.string.not_allowed_access_folder_by_destination_permission)
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.close,null)
                .show()
            return
        }

        val currentFolder = fragment.details!!
        val currentEmployeeNo = fragment.viewModel.employee!!.employeeNo!!
        val allow2 = currentFolder.allowRead?.split(",")?.contains(currentEmployeeNo) ?: false
        if(!allow2){
            val context = fragment.requireContext()
            val title = context.getString(R.string.access_denied)
            val msg = context.getString(R.string.not_allowed_access_folder_by_current_permission)
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.close,null)
                .show()
            return
        }

        fragment.listener.onFileSelected(fileDetails)
    }
}
