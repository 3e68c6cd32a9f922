/*
 * Runnable that writes the report shown in a WebView to a timestamped PDF in the shared Documents
 * folder through PdfPrinter. It creates the folder if needed, builds the file name and hands both
 * to PdfPrinter with a result callback. An exception thrown during setup takes the same path as a
 * reported failure. Each path hides the loading overlay, removes the WebView from the report
 * layout and destroys it, so the WebView cannot be reused after this task ends.
 */
package app.cashflow.report

import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.ext.setGone
import app.print.PdfPrinter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.report.CashFlowReportActivity
import kotlinx.android.synthetic.main.activity_cash_flow_report.*
import shared.export.SaveResultCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PdfExportTask(val activity: CashFlowReportActivity, val webView: WebView) : Runnable {
    override fun run() {
        try {
            val directory = File("/storage/emulated/0/Documents/")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Locale.US keeps the timestamp digits ASCII whatever the device locale. The pattern
            // yields fourteen digits from year down to seconds, so two exports within the same
            // second get the same name.
            val timeStampFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            val calendar = Calendar.getInstance()
            val reportFileName = "Cash_Flow_Category_Report_${timeStampFormat.format(calendar.time)}.pdf"
            // The callback's onSaved() hides the loading overlay and reports success under the fixed
            // report title. onFailed() shows the failure dialog.
            PdfPrinter.createWebPrintJob(activity, webView, directory, reportFileName, object : SaveResultCallback.Listener {
                override fun onSaved(path: String) {
                    activity.loadingRl.setGone()
                    // The view is detached from the layout before destroy so the layout never
                    // holds a destroyed WebView.
                    activity.cashFlowReportRl.removeView(webView)
                    webView.destroy()
                    activity.showExportSuccess("Cash Flow Category Report", reportFileName)
                }

                override fun onFailed() {
                    activity.loadingRl.setGone()
                    activity.cashFlowReportRl.removeView(webView)
                    webView.destroy()
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.request_error)
                    builder.setMessage(R.string.failed_to_generate_cash_flow_report)
                    builder.setPositiveButton(R.string.close, null)
                    builder.show()
                }
            })
        } catch (exception: Exception) {
            // Errors thrown before or while starting the print job get the same cleanup and error
            // dialog as onFailed.
            exception.printStackTrace()
            activity.loadingRl.setGone()
            activity.cashFlowReportRl.removeView(webView)
            webView.destroy()
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.request_error)
            builder.setMessage(R.string.failed_to_generate_cash_flow_report)
            builder.setPositiveButton(R.string.close, null)
            builder.show()
        }
    }
}
