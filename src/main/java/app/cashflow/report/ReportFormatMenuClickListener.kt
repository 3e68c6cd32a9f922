/*
 * Shows a popup menu anchored to the clicked view for choosing the export format. The chosen item
 * stores "csv" or "pdf" in the activity's reportFormat, which ReportExportObserver compares
 * against, and relabels the format text view to match.
 */
package app.cashflow.report

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*

class ReportFormatMenuClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null view throws here, since the popup needs an anchor.
        val popupMenu = PopupMenu(activity, view!!)
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                when (item!!.itemId) {
                    R.id.itemCsv -> {
                        // Choosing the format already set changes neither the field nor the label.
                        if (activity.reportFormat != "csv") {
                            activity.reportFormat = "csv"
                            activity.cashFlowReportReportFormatTv.text = activity.getString(R.string.csv)
                        }
                    }

                    R.id.itemPdf -> {
                        if (activity.reportFormat != "pdf") {
                            activity.reportFormat = "pdf"
                            activity.cashFlowReportReportFormatTv.text = activity.getString(R.string.pdf)
                        }
                    }
                }
                // True marks every click as handled, including ids matched by no branch.
                return true
            }
        })
        popupMenu.inflate(R.menu.menu_cashflow_report_format)
        popupMenu.gravity = Gravity.START
        popupMenu.show()
    }
}
