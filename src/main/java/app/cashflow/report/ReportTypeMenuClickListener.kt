/*
 * Popup menu that switches the report between the category and period types. Each switch stores
 * the type string on the activity and relabels the type text view. It also toggles the layout
 * holding the transaction format: hidden for category, shown for period. Switching to period
 * resets the transaction format to daily, so the stored value and its label agree.
 */
package app.cashflow.report

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*

class ReportTypeMenuClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val popupMenu = PopupMenu(activity, view!!)
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.itemId) {
                    R.id.itemCategory -> {
                        // Reselecting the current type does nothing, so a period report keeps
                        // whatever transaction format was chosen earlier.
                        if (activity.reportType != "category") {
                            activity.reportType = "category"
                            activity.cashFlowReportTypeTv.text = activity.getString(R.string.category)

                            activity.cashFlowReportFormatLayout.setGone()
                        }
                    }

                    R.id.itemPeriod -> {
                        if (activity.reportType != "period") {
                            activity.reportType = "period"
                            activity.cashFlowReportTypeTv.text = activity.getString(R.string.period)

                            // Each switch into period starts at daily. For example, choosing
                            // weekly, then category, then period again shows daily.
                            activity.transactionFormat = CashFlowTransactionFormat.DAILY
                            activity.cashFlowReportTransactionFormatTv.text = activity.getString(R.string.daily)
                            activity.cashFlowReportFormatLayout.setVisible()
                        }
                    }
                }
                // True marks every click as handled, including unmatched ids.
                return true
            }
        })
        popupMenu.inflate(R.menu.menu_cashflow_report_type)
        popupMenu.gravity = Gravity.START
        popupMenu.show()
    }
}
