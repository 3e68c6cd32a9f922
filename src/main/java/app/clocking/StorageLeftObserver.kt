/*
 * Checks the company's remaining storage before uploading the clocking photo. A transport error
 * shows a retry dialog backed by StorageRetryListener. If the remaining space is smaller than the
 * photo, a warning dialog lets StorageWarningListener submit the clocking without an image.
 * Otherwise the photo is sent to the repository as a multipart upload, whose result comes back on
 * the upload-image LiveData.
 */
package app.clocking

import com.orhanobut.logger.Logger
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.module.clocking.ClockingActivity

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class StorageLeftObserver(val activity: ClockingActivity) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        val stLeftResult = data as Resource<*>
        val response: StorageLeft? = stLeftResult.data as StorageLeft?
        val msgResult = stLeftResult.errorMessage

        Logger.d(activity.TAG + " storageLeft() " + activity.helper.toJson(response))
        activity.findViewById<View>(R.id.loadingRl).setGone()

        if (response != null || msgResult != null) {
            if (stLeftResult.error != null) {
                val listener = StorageRetryListener(this)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(activity.getString(R.string.you_are_not_connected_to_internet))
                builder.setCancelable(false)
                builder.setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onPositive() }
                builder.setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onNegative() }
                builder.create().show()
            } else {

                // The left value is compared with File.length(), so it is treated as bytes; it
                // must parse as a Long and the photo file must exist, because both are forced
                // non-null.
                val fileSize = response?.left?.toLong()!!
                val mediaSize= activity.photoFile?.length()
                // For example, with left "1048576" and a 2,000,000-byte photo, 1,048,576 <
                // 2,000,000, so the warning dialog is shown and no upload happens.
                if (fileSize < mediaSize!!) {
                    val listener = StorageWarningListener(this)
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.warning))
                    builder.setMessage(activity.getString(R.string.your_company_storage_is_full))
                    builder.setCancelable(false)
                    builder.setPositiveButton(activity.getString(R.string.close)) { _, _ -> listener.onConfirm() }
                    builder.create().show()
                } else {
                    val requestBody = activity.photoFile?.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val uploadImageName = activity.photoFile!!.name
                    val body3 =
                        requestBody?.let { MultipartBody.Part.createFormData("userfile", uploadImageName, it) }

                    if (body3 != null) {
                        // The overlay is shown again because the upload is still in progress.
                        activity.findViewById<View>(R.id.loadingRl).setVisible()
                        activity.viewModel.clockingRepository.uploadImage(body3)
                    }
                }
            }
        }
    }
}
