/*
 * Handles the storage-left result that starts an attachment upload for AbsenceManageActivity. Any
 * error in the result shows a dialog and stops the flow. Otherwise the remaining storage is
 * compared with the file size and the file at attachmentPath is wrapped as a multipart part.
 * UploadImageObserver is then registered on viewModel.lazyTypes, the loading overlay is shown, and
 * the upload is submitted through the repository, whose result that observer handles.
 */
package app.absence.manage

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.ViewUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.module.absence.AbsenceManageActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadFileObserver<T>(private val activity: AbsenceManageActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Observed values must be Resource instances or null; any other type makes this cast
        // throw.
        val resource = t as Resource<*>?
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.errorMessage != null) {
                val builder = AlertDialog.Builder(activity)
                val message = resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
                return
            }
        }

        // Returns silently when there is no resource or no data, which includes the case where
        // both data and error were null.
        val storage = resource?.data as StorageLeft? ?: return
        if (storage.error != null) {
            val builder = AlertDialog.Builder(activity)
            val message = storage.error ?: ""
            builder.setTitle(R.string.request_error)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.close, null)
            builder.show()
            return
        }

        // A missing left value counts as zero bytes, so the check fails for any non-empty
        // imageFile.
        val left = storage.left?.toLong() ?: 0L
        if (left < activity.imageFile.length()) {
            val builder2 = AlertDialog.Builder(activity)
            val message = activity.getString(R.string.storage_notenough)
            builder2.setTitle(R.string.request_error)
            builder2.setMessage(message)
            builder2.setPositiveButton(R.string.close, null)
            builder2.show()
            return
        }

        val path = activity.attachmentPath ?: return
        val file = File(path)
        activity.imageFile = file
        // The activity keeps the file, body and part so later steps can read them. The part is
        // sent under the form field "userfile".
        activity.requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        activity.attachmentPart = MultipartBody.Part.createFormData("userfile", activity.imageFile.name, activity.requestBody!!)

        val viewModel = activity.viewModel
        viewModel.lazyTypes.observe(activity, UploadImageObserver(activity))
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        ViewUtils.setVisible(loadingRl)
        viewModel.absenceRepository.submitUploadFile(activity.attachmentPart!!)
    }
}
