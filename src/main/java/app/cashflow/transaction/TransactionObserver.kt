/*
 * Reports the outcome of a create, update or delete request. When a Boolean emission arrives and
 * loadCount is not zero, it hides the loading layout and shows a success dialog.
 * ResultCloseListener then finishes the activity.
 */
package app.cashflow.transaction

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.setGone
import app.feature.config.MessageDialogListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity

class TransactionObserver<T>(val activity: CashFlowTransactionActivity) : Observer<T> {
    override fun onChanged(t: T?) {
        (t as Boolean?)?.let {
            // A loadCount of zero means no request is pending, so the emission is ignored.
            if (activity.loadCount != 0) {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

                // The codes 100, 200 and 300 pick the create, update or delete message; any other
                // non-zero code gives an empty message.
                val description: String = when (activity.loadCount) {
                    100 -> activity.getString(R.string.transaction_created_successfully)
                    200 -> activity.getString(R.string.transaction_updated_successfully)
                    300 -> activity.getString(R.string.transaction_deleted_successfully)

                    else -> ""
                }

                val listener = ResultCloseListener(this)
                val context = activity
                val dialog = AlertDialog.Builder(context)
                dialog.setTitle(context.getString(R.string.success))
                dialog.setMessage(description)
                // The dialog cannot be cancelled, so it closes only through its close button,
                // which finishes the activity.
                dialog.setCancelable(false)
                dialog.setPositiveButton(
                    context.getString(R.string.close),
                    MessageDialogListener(context, R.string.success, description, listener)
                )
                dialog.create().show()
            }
        }
    }

}
