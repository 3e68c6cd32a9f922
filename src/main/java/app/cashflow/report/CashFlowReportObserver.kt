/*
 * Handles one emission of the report request. It hides the loading overlay and shows an error
 * dialog when errorMessage is set. Otherwise it builds a CSV or PDF report from the data through
 * the activity, choosing by reportFormat.
 */
package app.cashflow.report

import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic

class CashFlowReportObserver<T>(private val activity: CashFlowReportActivity) : Observer<T> {
    override fun onChanged(response: T) {
        // Whatever T is, the value is treated as a nullable Resource of category statistics.
        response as Resource<List<CashFlowCategoryStatistic>>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var isSuccessful = false
        val context = activity

        response?.let {
            // A null response, or one with neither data nor error, builds no report and shows
            // nothing.
            if (it.data == null && it.errorMessage == null) {
                // Do nothing for now.
            } else {
                if (it.errorMessage != null) {
                    val errorMessage = it.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)

                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(errorMessage)
                    builder.setPositiveButton(R.string.close, null)
                    builder.create().show()
                } else {
                    isSuccessful = true
                }
            }
        }

        // A reportFormat other than csv or pdf produces nothing.
        if (isSuccessful) {
            if (activity.reportFormat == "csv") {
                activity.buildCsvReport(activity.reportType, null, response?.data as MutableList<CashFlowCategoryStatistic>)
            } else if (activity.reportFormat == "pdf") {
                activity.buildHtmlReport(activity.reportType, null, response?.data as MutableList<CashFlowCategoryStatistic>)
            }
        }
    }
}
