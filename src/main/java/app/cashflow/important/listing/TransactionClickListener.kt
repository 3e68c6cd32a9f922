/*
 * Forwards a card click to the adapter's listener with the transaction captured when this listener
 * was made.
 */
package app.cashflow.important.listing

import android.view.View
import app.model.payload.CashFlowFilter

class TransactionClickListener(
    private val adapter: ImportantTransactionAdapter,
    private val transaction: CashFlowFilter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onResult(transaction)
    }
}
