/*
 * Opens the transaction detail screen for a chosen row, passing the row as Gson JSON plus the
 * wallet number and the activity's current date range and format.
 */
package app.cashflow.important.listing

import android.content.Intent
import app.cashflow.CashFlowActionListener
import app.model.payload.CashFlowFilter
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity
import com.google.gson.Gson

class ImportantTransactionNavigator(
    private val activity: ImportantTransactionActivity
) : CashFlowActionListener {
    override fun onResult(transaction: CashFlowFilter) {
        val intent = Intent(activity, CashFlowTransactionActivity::class.java)
        intent.putExtra("transactionData", Gson().toJson(transaction))
        // remark holds the row's cashFlowWalletNo, as set by the observer.
        intent.putExtra("currentWallet", transaction.remark)
        intent.putExtra("currentFromDate", activity.fromDate)
        intent.putExtra("currentToDate", activity.toDate)
        intent.putExtra("currentFormat", activity.format)
        // Request code 100 sends the result back to the activity's onActivityResult.
        activity.startActivityForResult(intent, 100)
    }

    override fun exportTransactions(format: CashFlowTransactionFormat, fromDate: String, toDate: String) {
    }
}
