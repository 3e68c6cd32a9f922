/*
 * Handles the image upload result during registration. It hides the loading overlay, then either
 * reports an error or stores the returned media ID on the activity and starts the registration
 * submit. A successful upload leads here straight into submitRegistration, with fileUrl set just
 * before that call.
 */
package app.auth.register

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.authentication.RegisterFormActivity

class UploadImageObserver<T>(val activity: RegisterFormActivity) : Observer<T> {

    override fun onChanged(data: T) {
        val resource = data as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (resource != null) {
            when {
                resource.errorMessage != null -> {
                    val dialog = AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(resource.errorMessage!!)
                    }
                    dialog.setPositiveButton(R.string.close, null).show()
                }
                else -> {
                    // A null UploadImage shows nothing and submits nothing.
                    val uploadImage = resource.data as UploadImage?
                    if (uploadImage != null) {
                        uploadImage.mediaID?.let {
                            // The ID is stored as text through toString, so a numeric 42 becomes
                            // "42".
                            activity.fileUrl = it.toString()
                            activity.submitRegistration()
                        } ?: run {
                            // An upload response without a mediaID is reported as a connection
                            // problem, and registration is not submitted.
                            val dialog = AlertDialog.Builder(activity).apply {
                                setTitle(R.string.request_error)
                                setMessage(activity.getText(R.string.dialog_noconnection))
                            }
                            dialog.setPositiveButton(R.string.close, null).show()
                        }
                    }
                }
            }
        }
    }
}
