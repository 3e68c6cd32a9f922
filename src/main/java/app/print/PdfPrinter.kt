package app.print

import android.app.Activity
import android.print.PrintAttributes
import android.webkit.WebView
import shared.export.SaveResultCallback
import java.io.File

/**
 * Saves what a WebView shows as an A4 PDF file named fileName in directory, through the WebView's
 * print adapter. The listener gets the saved file's path, or a failure.
 */
object PdfPrinter {

    @JvmStatic
    fun createWebPrintJob(activity: Activity, webView: WebView, directory: File, fileName: String, listener: SaveResultCallback.Listener) {
        val jobName = "$fileName Document"
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        val adapter = webView.createPrintDocumentAdapter(jobName)
        val config = PrintConfig(attributes)
        adapter.onLayout(null, config.attributes, null,
            LayoutResultWriter(config, adapter, directory, fileName, SaveResultCallback(listener)), null)
    }
}
