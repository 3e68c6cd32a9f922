/*
 * Callbacks for handing back a chosen cash-flow filter or a request to export transactions over a
 * date range.
 */
package app.cashflow

import app.model.payload.CashFlowFilter
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat

interface CashFlowActionListener {
    fun onResult(cashFlowFilter: CashFlowFilter)
    fun exportTransactions(format: CashFlowTransactionFormat, fromDate: String, toDate: String)
}
