/*
 * Handles a tap on a cash-flow period row by asking the adapter's listener to export that period's
 * transactions between its from and to dates, choosing the export format from the ordinal of the
 * adapter's format.
 */
package app.ui.cashflow.list

import android.view.View
import app.model.payload.PeriodSummary
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat

class CashFlowClickListener(val adapter: CashFlowTransactionAdapter, val item: PeriodSummary) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Ordinals 0, 1 and 2 send MONTHLY, WEEKLY and DAILY in that order; any other ordinal
        // makes the tap do nothing.
        when(adapter.format.ordinal) {
            0 -> adapter.listener.exportTransactions(CashFlowTransactionFormat.MONTHLY, item.fromDate, item.toDate)
            1 -> adapter.listener.exportTransactions(CashFlowTransactionFormat.WEEKLY, item.fromDate, item.toDate)
            2 -> adapter.listener.exportTransactions(CashFlowTransactionFormat.DAILY, item.fromDate, item.toDate)
        }
    }
}
