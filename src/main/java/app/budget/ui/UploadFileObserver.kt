/*
 * Checks the server's storage-left result before uploading a file. It hides the loading overlay
 * and shows an error dialog for a request error, a server error, or too little space. Otherwise it
 * wraps the file as a multipart part and hands it to the repository's setImageUpload.
 */
package app.budget.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadFileObserver<T>(
    private val activity: BudgetUsageCreateActivity,
    private val file: File
) : Observer<T> {
    override fun onChanged(data: T) {
        data as Resource<StorageLeft>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (data != null) {
            if (data.errorMessage != null) {
                activity.showDialogWithButtonListener(
                    R.string.request_error,
                    data.errorMessage ?: "",
                    btnTextId = R.string.close
                )
            } else {
                val storageLeft = data.data
                if (storageLeft != null) {
                    // A server error is checked before the space test. A missing left counts as 0,
                    // so any non-empty file is refused. The test is strictly less-than: with left
                    // 1000, a 1500-byte file is refused but a 1000-byte file goes through.
                    if (storageLeft.error != null) {
                        activity.showDialogWithButtonListener(
                            R.string.request_error,
                            storageLeft.error ?: "",
                            btnTextId = R.string.close
                        )
                    } else if ((storageLeft.left?.toLong() ?: 0L) < file.length()) {
                        // Not enough storage left on the server for this file
                        activity.showDialogWithButtonListener(
                            R.string.request_error,
                            R.string.storage_notenough,
                            btnTextId = R.string.close
                        )
                    } else {
                        // The whole file becomes the request body, typed multipart/form-data.
                        val requestFile = file.asRequestBody(
                            "multipart/form-data".toMediaTypeOrNull()
                        )
                        // The part is sent under the form field userfile, with the file's own name
                        // as its filename.
                        val body = MultipartBody.Part.createFormData(
                            "userfile",
                            file.name,
                            requestFile
                        )
                        activity.viewModel.repository.setImageUpload(body)
                    }
                }
            }
        }
    }
}
