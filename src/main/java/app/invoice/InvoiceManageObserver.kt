/*
 * Receives the result of a text request for the invoice form. It hides the loading overlay and
 * shows a closable error dialog if the resource carries an error message. Otherwise it stores the
 * returned string in termsText.
 */
package app.invoice

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity

/**
 * Invoice Manage Observer
 */
class InvoiceManageObserver<T> constructor(
    private val activity: InvoiceManageActivity)
    : Observer<T> {

    override fun onChanged(value: T) {
        val resource = value as Resource<*>?
        var isSuccess = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        resource?.let {
            // A null resource, or one with neither data nor error, counts as neither outcome and
            // leaves termsText untouched.
            if (it.data != null || it.error != null) {
                when {
                    it.getErrorMessage() != null -> {
                        val message = it.getErrorMessage()
                            ?: run { activity.getString(R.string.failed_to_retrieve_data) }
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.request_error)
                        builder.setMessage(message)
                        builder.setPositiveButton(R.string.close, null)
                        builder.show()
                    }
                    else -> isSuccess = true
                }
            }
        }

        if (isSuccess) {
            // Null data on success sets termsText to an empty string.
            val message = resource?.data as String?
            activity.termsText = message ?: run { "" }
        }
    }

}
