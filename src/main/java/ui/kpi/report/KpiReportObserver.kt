/*
 * Reacts to a KPI list resource. On an error message it hides the loading overlay and shows a
 * request-error dialog. On success, when the activity has a kpiEmployee, it hides the overlay and
 * opens a KpiReportSheet whose KpiReportSendListener holds the received item. Before showing the
 * sheet, it stores a timestamped CSV name in the activity's view model and passes it to the sheet
 * under "fileName". A null resource, or one with neither data nor error, does nothing.
 */
package ui.kpi.report

import android.os.Bundle
import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import app.kpi.sheet.KpiReportSheet
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.module.kpi.evaluator.KpiEvaluatorActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class KpiReportObserver<T>(
    private val activity: KpiEvaluatorActivity
) : Observer<T> {

    /**
     * Observer for KPI Report.
     */
    override fun onChanged(value: T) {
        val context = activity

        @Suppress("Unchecked_Cast")
        value as Resource<KpiListItem>?

        var success = false
        // Success is set only when data or error is present and getErrorMessage returns null.
        if (value != null && (value.data != null || value.error != null)) {
            if (value.getErrorMessage() != null) {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
                val message = value.getErrorMessage() ?: context.getString(R.string.failed_to_retrieve_data)
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle(R.string.request_error)
                alertDialog.setMessage(message)
                AppUiUtils.showDialogWithButtonListener(alertDialog, R.string.close, null)

            } else {
                success = true
            }
        }

        if (success) {
            // When kpiEmployee is null, a successful result does nothing and the loading overlay
            // stays visible.
            if (activity.kpiEmployee != null) {
                val loadingRl: RelativeLayout = activity.findViewById(R.id.loadingRl)
                loadingRl.setGone()

                val kpiItem: KpiListItem = value!!.data!!
                val reportDialog = KpiReportSheet()
                reportDialog.listener = KpiReportSendListener(activity, reportDialog, kpiItem)
                val bundle = Bundle()

                with(activity.viewModel) {
                    val dateFormat: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                    val date: Date = Calendar.getInstance().time
                    // The pattern yields fourteen digits, so the name is "KPI_Employee_" followed
                    // by those digits and ".csv". Locale.US keeps the digits ASCII.
                    fileName = "KPI_" + "Employee" + '_' + dateFormat.format(date!!) + ".csv"
                }
                bundle.putString(
                    "fileName", activity.viewModel.fileName
                )
                reportDialog.arguments = bundle
                reportDialog.show(activity.supportFragmentManager, null)
            }

        }
    }
}
