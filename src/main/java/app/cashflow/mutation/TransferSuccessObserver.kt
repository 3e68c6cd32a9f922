/*
 * Shows a success alert that can't be cancelled when the refreshing LiveData emits a non-null
 * value while the dialog has a transfer in progress. Its close button is wired through
 * IntPairDialogListener with a DismissListener for this observer.
 */
package app.cashflow.mutation

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.setGone
import app.feature.config.IntPairDialogListener
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.dialog_cashflow_mutation.view.*

class TransferSuccessObserver<T: Any?> constructor(val dialog: MutationDialogFragment) : Observer<T> {

    override fun onChanged(success: T) {
        success as Boolean?
        if (success != null) {
            // Both true and false pass the null check, so only the flag decides whether the alert
            // appears.
            if (dialog.transferInProgress != 0) {
                dialog.dialogView.cashFlowMutationLoading.setGone()
                val context = dialog.requireContext()
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.success))
                builder.setMessage(context.getString(R.string.transfer_successful))
                builder.setCancelable(false)
                builder.setNegativeButton(context.getString(R.string.close), IntPairDialogListener(context, R.string.success, R.string.transfer_successful, DismissListener(this)))
                builder.show()
            }
        }
    }

}
