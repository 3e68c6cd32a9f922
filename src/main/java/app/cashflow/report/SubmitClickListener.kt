/*
 * Submit button listener that hands control to the activity's requestExportPermission; the click
 * does nothing else.
 */
package app.cashflow.report

import android.view.View
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity

class SubmitClickListener(val activity: CashFlowReportActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.requestExportPermission()
    }
}
