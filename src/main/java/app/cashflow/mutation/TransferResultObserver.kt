/*
 * Handles the reply to a balance transfer for the mutation dialog. It hides the spinner, shows
 * request errors in an alert, and toasts any status whose error isn't "0". On status "0" it marks
 * the transfer as in progress and reloads the dashboard for the dialog's period, and
 * TransferSuccessObserver then reports that refresh.
 */
package app.cashflow.mutation

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StatusResponse
import kotlinx.android.synthetic.main.dialog_cashflow_mutation.view.*

class TransferResultObserver<T> constructor(val dialog: MutationDialogFragment) : Observer<T> {

    override fun onChanged(result: T) {
        result as Resource<*>?
        var showResult = false
        dialog.dialogView.cashFlowMutationLoading.setGone()
        val context = dialog.requireContext()
        // A null result, or one with neither data nor an error message, does nothing beyond hiding
        // the loading view.
        if (result != null && (result.data != null || result.errorMessage != null)) {
            if (result.errorMessage == null)
                showResult = true
            else {
                val errorMessage = result.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMessage)
                builder.setNegativeButton(R.string.close, null)
                builder.show()
            }
        }
        if (showResult) {
            val status = result!!.data as StatusResponse?
            if (status?.error != "0") {
                Toast.makeText(dialog.activity, (result.data as StatusResponse?)?.error, Toast.LENGTH_SHORT).show()
            }
            else {
                // Must be set before the fetch so that TransferSuccessObserver treats the coming
                // refresh as this transfer's.
                dialog.transferInProgress = 1
                dialog.dialogView.cashFlowMutationLoading.setVisible()
                dialog.viewModel.repository.fetchCashFlowDashboard(dialog.currentFromDate, dialog.currentToDate, dialog.currentFormat)
            }
        }
    }

}
