/*
 * Shows the tapped wallet's name and stores its wallet number on the activity.
 */
package app.cashflow.transaction

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity

class WalletPickerClickListener(private val activity: CashFlowTransactionActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // getWallets builds a new list on each call and throws if the dashboard data is null;
        // which indexes that list.
        activity.findViewById<TextView>(R.id.transactionWalletTv).text = activity.viewModel.getWallets()[which].walletName
        activity.selectedWallet = activity.viewModel.getWallets()[which].cashFlowWalletNo
        dialog!!.dismiss()
    }
}
