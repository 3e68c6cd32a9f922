/*
 * Observes period statistics fetched for an export and builds the report in the format stored by
 * ReportFormatMenuClickListener: CSV for "csv", an HTML report for "pdf". Each update first hides
 * the loading overlay. An error message shows a dialog and nothing is built.
 */
package app.cashflow.report

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*

class ReportExportObserver<T>(val activity: CashFlowReportActivity) : Observer<T> {
    override fun onChanged(t: T) {
        activity.loadingRl.setGone()
        val resource = t as Resource<List<CashFlowPeriodStatistic>>?
        var success = false
        // A null resource, or one with neither data nor error, builds nothing and shows no dialog.
        if (resource != null && (resource.data != null || resource.error != null)) {
            if (resource.getErrorMessage() != null) {
                val message = resource.getErrorMessage() ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null)
                builder.show()
            } else success = true
        }

        if (success) {
            // A reportFormat other than these two strings builds nothing.
            if (activity.reportFormat == "csv") {
                activity.buildCsvReport(
                    activity.reportType,
                    resource!!.data,
                    null
                )
            } else if (activity.reportFormat == "pdf") {
                activity.buildHtmlReport(
                    activity.reportType,
                    resource!!.data,
                    null
                )
            }
        }
    }
}
