/*
 * Handles the payment request result and first hides the loading overlay. A request errorMessage,
 * or a StatusResponse error other than ERROR_FALSE_CODE, shows a failure dialog. Otherwise a
 * success dialog appears, and confirming it finishes the activity through PaymentDismissListener.
 */
package app.invoice

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.setGone as gone
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.invoice.InvoicePaymentActivity

class PaymentObserver<T>(
    val activity: InvoicePaymentActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<*>
        hideLoadingView()
        if (result.errorMessage != null) {
            val msg = result.errorMessage ?: "Failed"
            requestFailedDialog(activity, msg)
        } else {
            // A null body ends handling here with no dialog, though the loading view is already
            // hidden.
            val isError = (result.data as StatusResponse?) ?: return
            if (isError.error != ERROR_FALSE_CODE) {
                val errorMsg = isError.error ?: "Failed"
                requestFailedDialog(activity, errorMsg)
            } else {
                val response = result.data as StatusResponse
                // The success text comes from the success field, not from message.
                val msg = response.success ?: "success"
                val listener = PaymentDismissListener(this)
                messageDialog(activity, R.string.success, msg, listener)
            }
        }
    }

    private fun hideLoadingView() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
    }
}
