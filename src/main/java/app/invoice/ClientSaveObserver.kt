/*
 * Handles the result of saving a client. It first hides the loading overlay, then shows either a
 * failure dialog or a success dialog. A request-level errorMessage is checked first. Otherwise the
 * StatusResponse error field must equal ERROR_FALSE_CODE for the save to count as a success.
 * Confirming the success dialog finishes the activity through ClientSaveDismissListener.
 */
package app.invoice

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.setGone as gone
import app.ext.Resource
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.invoice.InvoiceClientManageActivity

class ClientSaveObserver<T>(
    val activity: InvoiceClientManageActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<*>
        hideLoadingView()
        if (result.errorMessage != null) {
            val msg = result.errorMessage ?: "Failure create client"
            requestFailedDialog(activity, msg)
        } else {
            val isError = (result.data as StatusResponse?)?.error
            // A null body also goes to this branch, because null never equals the code.
            if (isError != ERROR_FALSE_CODE) {
                val errorMsg = result.data?.error ?: "Failure create client"
                requestFailedDialog(activity, errorMsg)
            } else {
                val msg = (result.data as StatusResponse).message ?: "Success saved client"
                val listener = ClientSaveDismissListener(this)
                messageDialog(activity, R.string.success, msg, listener)
            }
        }
    }

    private fun hideLoadingView() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()
    }
}
