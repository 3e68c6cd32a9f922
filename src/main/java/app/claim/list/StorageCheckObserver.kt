/*
 * Decides whether to upload the chosen image once the server reports the remaining storage. A
 * transport error or a StorageLeft error is shown in a dialog. Otherwise the reported space is
 * compared with the size of activity.compressedFile. When the file fits, a multipart part named
 * "userfile" is built from imagePath, ClaimResultObserver is attached to viewModel.amounts, the
 * loading overlay is shown and the upload starts. The observer is attached before uploadFile is
 * called, so the result is observed.
 */
package app.claim.list

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setVisible
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.claim.ClaimManageActivity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Check for remaining storage from server
 */
class StorageCheckObserver<T>(private val activity: ClaimManageActivity) : Observer<T>
{
    override fun onChanged(t: T)
    {
        val response = t as Resource<*>?

        var shouldContinue = false

        // A null Resource, or one holding neither data nor an error, does nothing. Unlike the
        // other observers, this one never hides the loading overlay.
        if (response != null && (response.data != null || response.errorMessage != null))
        {
            if (response.errorMessage != null)
            {
                val errorMessage = response.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMessage)
                AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
            }
            else
            {
                shouldContinue = true
            }
        }

        if (shouldContinue)
        {
            val storageLeft = response!!.data as StorageLeft?
            if (storageLeft != null)
            {
                // Any non-null error, even an empty one, blocks the upload.
                if (storageLeft.error != null)
                {
                    val storageLeftError = storageLeft.error ?: ""
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(storageLeftError)
                    AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
                }
                else
                {
                    // A null left counts as zero, so every non-empty file fails the check.
                    // Example: with left 1000 and a 1500-byte file, the not-enough-storage dialog
                    // shows; with left 2000, the upload goes ahead.
                    if ((storageLeft.left?.toLong() ?: 0L) < activity.compressedFile.length())
                    {
                        val errorMessage = activity.getString(R.string.storage_notenough)
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.request_error)
                        builder.setMessage(errorMessage)
                        AppUiUtils.showDialogWithButtonListener(builder, R.string.close, null)
                    }
                    else
                    {
                        // The size check above reads the compressedFile already held, while the
                        // part sent here is built from a new File at imagePath.
                        activity.compressedFile = File(activity.imagePath ?: "")
                        activity.requestBody = activity.compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        // The part and its body are stored on the activity, and uploadFile
                        // receives that stored part.
                        activity.pendingRequest = MultipartBody.Part.createFormData("userfile", activity.compressedFile.name, activity.requestBody!!)
                        activity.viewModel.amounts.observe(activity, ClaimResultObserver<UploadImage>(activity))
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        activity.viewModel.repository.uploadFile(activity.pendingRequest!!)
                    }
                }
            }
        }
    }
}
