/*
 * Handles a tap on the add-file floating menu by collapsing it and then either refusing with an
 * access-denied dialog or opening a FileNameDialog for the current folder. When no folder is
 * selected yet, it takes the folder from the view model's folder LiveData and writes it to
 * activity.selectedFile, so later taps reuse it. The name dialog receives that folder as JSON
 * under "currentFolderDetails", and its refresh listener reloads the activity's file list.
 */
package app.filesharing.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import j.a.a.a.i.filelisteners.OnRefreshListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.filesharing.FileActivity
import com.getbase.floatingactionbutton.FloatingActionsMenu

class AddFileClickListener(private val activity: FileActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.findViewById<FloatingActionsMenu>(R.id.addFileFam).collapse()

        // The checks below dereference selectedFile with !!, so it must be set here first; if the
        // folder data has not loaded yet, the user is asked to refresh and nothing else happens.
        if (activity.selectedFile == null) {
            val v = activity.viewModel.getFolderLiveData().value?.data
            if (v == null) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.request_error)
                    .setMessage(activity.getText(R.string.retrieving_data_failed_please_refresh))
                    .setPositiveButton(R.string.close, null)
                    .show()
                return
            }
            activity.selectedFile = (activity.viewModel.getFolderLiveData().value!!).data
        }

        // adding is allowed on the first page, or inside a folder below the top level
        if (activity.currentPathIndex == 0 || activity.selectedFile!!.fileID != "0" && activity.selectedFile!!.parentFileID != "0") {
            // The folder's position alone is not enough; FileActivity.isCreateAllowed must also
            // return true before the name dialog opens.
            if (!FileActivity.isCreateAllowed(activity)) {
                val title = activity.getString(R.string.access_denied)
                val msg = activity.getString(R.string.not_allowed_create_new_folder_by_current_permission)
                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.close,null)
                    .show()
            } else {
                val dialog = FileNameDialog()
                dialog.onRefreshListener = (object : OnRefreshListener {
                    override fun onRefresh() {
                        activity.refreshFiles()
                    }
                })
                val bundle = Bundle()
                bundle.putString("currentFolderDetails",com.google.gson.Gson().toJson(activity.selectedFile))
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, null)
            }
        } else {
            val title = activity.getString(R.string.access_denied)
            val msg = activity.getString(R.string.you_are_not_allowed_to_add_new_file_folder_into_this_folder)
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.close,null)
                .show()
        }
    }

}
