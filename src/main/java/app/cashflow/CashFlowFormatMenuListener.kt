/*
 * Shows a popup menu, anchored to the tapped view, for switching the cash-flow transaction format
 * between daily, weekly, monthly and annually. Picking a format other than the current one stores
 * it on the activity, updates the format label and recomputes the date range. It then shows the
 * loading overlay and asks the view model to reload transactions. Picking the format that is
 * already active does nothing. The listener keeps no state of its own; it reads and writes the
 * activity's transactionFormat, fromDate and toDate.
 */
package app.cashflow

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.module.cashflow.CashFlowActivity

class CashFlowFormatMenuListener(private val activity: CashFlowActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // A new PopupMenu is built on every click, so no menu state carries over between taps.
        val popupMenu = PopupMenu(activity, view)

        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.itemDaily -> {
                    // This guard skips the reload when the chosen format is already active, so
                    // tapping the current format sends no request.
                    if (activity.transactionFormat != CashFlowTransactionFormat.DAILY) {
                        activity.transactionFormat = CashFlowTransactionFormat.DAILY
                        activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                            activity.getString(R.string.daily)
                        // initDateRange runs before fromDate and toDate are read on the next
                        // lines, so the request uses the range it has just set.
                        activity.initDateRange()
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        // Daily is the only choice that passes null as toDate, so a daily request
                        // is bounded by fromDate alone.
                        activity.viewModel.loadTransactions(activity.fromDate, null, CashFlowTransactionFormat.DAILY)
                    }
                }
                R.id.itemWeekly -> {
                    if (activity.transactionFormat != CashFlowTransactionFormat.WEEKLY) {
                        activity.transactionFormat = CashFlowTransactionFormat.WEEKLY
                        activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                            activity.getString(R.string.weekly)
                        activity.initDateRange()
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        activity.viewModel.loadTransactions(activity.fromDate, activity.toDate,
                            CashFlowTransactionFormat.WEEKLY
                        )
                    }
                }
                R.id.itemMonthly -> {
                    if (activity.transactionFormat != CashFlowTransactionFormat.MONTHLY) {
                        activity.transactionFormat = CashFlowTransactionFormat.MONTHLY
                        activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                            activity.getString(R.string.monthly)
                        activity.initDateRange()
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        activity.viewModel.loadTransactions(activity.fromDate, activity.toDate,
                            CashFlowTransactionFormat.MONTHLY
                        )
                    }
                }
                R.id.itemAnnually -> {
                    if (activity.transactionFormat != CashFlowTransactionFormat.ANNUALLY) {
                        activity.transactionFormat = CashFlowTransactionFormat.ANNUALLY
                        activity.findViewById<TextView>(R.id.transactionFormatTv).text =
                            activity.getString(R.string.annually)
                        activity.initDateRange()
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        activity.viewModel.loadTransactions(activity.fromDate, activity.toDate,
                            CashFlowTransactionFormat.ANNUALLY
                        )
                    }
                }
            }

            // Returning true marks every click as handled, including item ids that match none of
            // the branches above.
            true
        }

        // The inflated menu must use the four item ids matched above; any other item is consumed
        // without effect. Gravity END aligns the popup with the anchor's end edge.
        popupMenu.inflate(R.menu.menu_cashflow_transaction_format)
        popupMenu.gravity = Gravity.END
        popupMenu.show()
    }

}
