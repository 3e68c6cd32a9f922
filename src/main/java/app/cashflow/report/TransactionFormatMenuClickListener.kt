/*
 * Popup menu for choosing the activity's transactionFormat among ANNUALLY, DAILY, MONTHLY and
 * WEEKLY. Each item stores the matching CashFlowTransactionFormat value and shows its label in the
 * transaction format text view, so value and label stay in step. ReportTypeMenuClickListener
 * resets both to daily whenever the report switches to period. The menu is anchored to the clicked
 * view and aligned to the start edge.
 */
package app.cashflow.report

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*

class TransactionFormatMenuClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null view throws here, since the popup needs an anchor.
        val popupMenu = PopupMenu(activity, view!!)
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.itemId) {
                    R.id.itemAnnually -> {
                        // Only a different format triggers an update; choosing the current one
                        // leaves both the field and the label untouched.
                        if (activity.transactionFormat != CashFlowTransactionFormat.ANNUALLY) {
                            activity.transactionFormat = CashFlowTransactionFormat.ANNUALLY
                            activity.cashFlowReportTransactionFormatTv.text = activity.getString(R.string.annually)
                        }
                    }

                    R.id.itemDaily -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.DAILY) {
                            activity.transactionFormat = CashFlowTransactionFormat.DAILY
                            activity.cashFlowReportTransactionFormatTv.text = activity.getString(R.string.daily)
                        }
                    }

                    R.id.itemMonthly -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.MONTHLY) {
                            activity.transactionFormat = CashFlowTransactionFormat.MONTHLY
                            activity.cashFlowReportTransactionFormatTv.text = activity.getString(R.string.monthly)
                        }
                    }

                    R.id.itemWeekly -> {
                        if (activity.transactionFormat != CashFlowTransactionFormat.WEEKLY) {
                            activity.transactionFormat = CashFlowTransactionFormat.WEEKLY
                            activity.cashFlowReportTransactionFormatTv.text = activity.getString(R.string.weekly)
                        }
                    }
                }
                // True consumes every click, even an id no branch matches.
                return true
            }
        })
        // The item ids matched above must exist in this menu resource, or a click falls through
        // every branch.
        popupMenu.inflate(R.menu.menu_cashflow_transaction_format)
        popupMenu.gravity = Gravity.START
        popupMenu.show()
    }
}
