/*
 * Reacts to the registration request's result on the form. The loading overlay is hidden first,
 * then a dialog reports a transport error, a server error code, a missing response, or success. On
 * success the dialog cannot be cancelled, and its close button gets an IntPairDialogListener that
 * wraps a RegisterDismissListener. The observed value must be a Resource or null; a null emission
 * only hides the overlay.
 */
package app.auth.register

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.feature.config.IntPairDialogListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.authentication.RegisterFormActivity

class RegisterResponseObserver<T>(val activity: RegisterFormActivity) : Observer<T> {

    override fun onChanged(data: T) {
        val resource = data as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        if (resource != null) {
            when {
                // A transport error takes priority over any data.
                resource.errorMessage != null -> {
                    val dialog = AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(resource.errorMessage!!)
                    }
                    dialog.setPositiveButton(R.string.close, null).show()
                }
                else -> {
                    // Data of any type other than StatusResponse throws here; null data falls
                    // through to the run block below.
                    val login = resource.data as StatusResponse?
                    login?.run {
                        when {
                            // an error code of "0" means success
                            error != "0" -> {
                                // A null error code also differs from "0", so it lands here and
                                // the dialog_noconnection text is shown instead.
                                val message = error ?: activity.getString(R.string.dialog_noconnection)
                                val dialog = AlertDialog.Builder(activity).apply {
                                    setTitle(R.string.request_error)
                                    setMessage(message)
                                }
                                dialog.setPositiveButton(R.string.close, null).show()
                            }
                            else -> {
                                // Passes this observer so the listener can reach its activity and
                                // finish it.
                                val dismissListener = RegisterDismissListener(this@RegisterResponseObserver)
                                val dialog = AlertDialog.Builder(activity).apply {
                                    setTitle(activity.getString(R.string.success))
                                    setMessage(activity.getString(R.string.register_success))
                                    // Not cancellable, so the dialog can only be left through its
                                    // close button.
                                    setCancelable(false)
                                }
                                // The close button hands the activity, both string ids and the
                                // dismiss listener to IntPairDialogListener.
                                dialog.setNegativeButton(activity.getString(R.string.close), IntPairDialogListener(activity, R.string.success, R.string.register_success, dismissListener)).show()
                            }
                        }
                    } ?: run {
                        // Reached only when the response data is null, since both branches above
                        // end in show(), which returns a non-null dialog.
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
