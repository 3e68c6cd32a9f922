/*
 * Asks the user to confirm a delete, then starts deleting the current transaction. The yes and no
 * buttons each wrap the same DualActionListener in a DialogActionListener, created with 0 and 1
 * respectively. Only onNegative does any work: it shows the loading layout and asks the repository
 * to delete the transaction by its title. TransactionObserver later hides the loading layout and
 * reports the outcome.
 */
package app.cashflow.transaction

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import unnamed.DialogActionListener

class DeleteClickListener(private val activity: CashFlowTransactionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = activity
        // onPositive is empty, so any path that reaches it closes the dialog without deleting.
        val actionListener = object : DualActionListener {
            override fun onPositive() {

            }

            override fun onNegative() {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // This throws if transactionData or its title is null.
                activity.viewModel.repository.deleteCashFlowTransaction(activity.transactionData?.title!!) // Triggers Delete Process!
            }

        }

        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(context.getString(R.string.delete_transaction))
        dialog.setMessage(context.getString(R.string.are_you_sure_you_want_to_delete_this_transaction))
        // The dialog cannot be dismissed by tapping outside it, so the user must choose yes or no.
        dialog.setCancelable(false)
        dialog.setPositiveButton(
            context.getString(R.string.yes),
            DialogActionListener(0, R.string.delete_transaction, R.string.are_you_sure_you_want_to_delete_this_transaction, context, actionListener)
        )
        AppUiUtils.showDialogWithPositiveButton(
            dialog,
            context.getString(R.string.no),
            DialogActionListener(1, R.string.delete_transaction, R.string.are_you_sure_you_want_to_delete_this_transaction, context, actionListener)
        )
    }

}
