/*
 * Reacts to each image-upload result for ClaimManageActivity. An error result shows a
 * request-error dialog. A result with data but no media ID shows a no-connection dialog. A result
 * with a media ID submits the claim through the activity's view model, using the form values the
 * activity holds. A null result, or one with neither data nor an error, is ignored without any
 * dialog.
 */
package app.claim.list

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.claim.ClaimManageActivity

class ClaimResultObserver<T>(val activity: ClaimManageActivity) : Observer<Resource<UploadImage>?> {

    override fun onChanged(resource: Resource<UploadImage>?) {
        val context: Context = activity

        // Only a non-null resource with data and no error message counts as success, and anything
        // else returns below.
        val success = if (resource != null && (resource.data != null || resource.errorMessage != null)) {
            if (resource.errorMessage != null) {
                val msg = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                val dialog = AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(msg)
                }
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
                false
            } else true
        } else false

        if (!success) return

        val upload = resource?.data
        if (upload != null) {
            // A successful upload without a media ID is shown as a connection failure, and the
            // claim is not submitted.
            if (upload.mediaID == null) {
                val errorMessage = activity.getString(R.string.dialog_noconnection)
                val dialog = AlertDialog.Builder(activity).apply {
                    setTitle(R.string.request_error)
                    setMessage(errorMessage)
                }
                AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
            } else {
                // the image is uploaded, so the claim is submitted with its media
                activity.viewModel.submitClaim(
                        activity.claimTypeNo,
                        activity.claimDate,
                        activity.claimAmount,
                        activity.description,
                        upload.mediaID.toInt().toString(),
                        upload.fullMediaPath ?: "",
                        "1"
                )
            }
        }
    }
}
