/*
 * On confirm, clears the owning mutation dialog's transfer-in-progress flag and then dismisses
 * that dialog.
 */
package app.cashflow.mutation

import app.feature.config.OnActionListener

class DismissListener(private val owner: TransferSuccessObserver<*>) : OnActionListener {

    override fun onConfirm() {
        owner.dialog.transferInProgress = 0
        owner.dialog.dismiss()
    }

}
