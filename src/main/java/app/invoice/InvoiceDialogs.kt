package app.invoice

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.feature.config.OnActionListener
import co.evnero.bossemployee.R

/**
 * Shows a failed request's message under the request-error title, with a close button.
 */
fun requestFailedDialog(context: Context, message: String) {
    AlertDialog.Builder(context)
        .setTitle(R.string.request_error)
        .setMessage(message)
        .setPositiveButton(R.string.close, null)
        .show()
}

/**
 * Shows a message that can only be closed with its button, which then calls listener.onConfirm().
 */
fun messageDialog(context: Context, titleResId: Int, message: String, listener: OnActionListener) {
    AlertDialog.Builder(context)
        .setTitle(titleResId)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.close) { _, _ -> listener.onConfirm() }
        .show()
}
