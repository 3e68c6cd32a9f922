/*
 * Receives a downloaded invoice PDF and writes it to a file named with the current timestamp. It
 * then either opens the file in a PDF viewer or shares it, depending on the isShareMode flag set
 * from the invoice menu. The loading overlay is hidden first, before any check.
 */
package app.invoice

import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.ext.startContentTypePdf
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceActivity
import okhttp3.ResponseBody
import java.net.URLConnection

/**
 * Display PDF result by mobile application
 */
class InvoicePdfObserver<T> constructor(private val activity: InvoiceActivity)
    : Observer<T> {

    override fun onChanged(value: T) {
        val resource = value as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Processing continues only when handleResponseError returns true. Null data, or a null
        // file from writeResponseToFile, ends the handling with nothing shown.
        if (AppHelper.handleResponseError(activity, resource)) {
            val filename = "BOSSPintarInvoice-${AppHelper.currentTimestamp()}"
            val responseBody = resource?.data as ResponseBody?
            responseBody?.let {
                AppHelper.writeResponseToFile(filename, responseBody)?.let { file ->
                    if (!activity.isShareMode) {
                        // as in Open
                        val intent = Intent(Intent.ACTION_VIEW)
                        // This flag lets the receiving viewer read the content URI without any
                        // other access to the app's files.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        // The authority is the package name plus ".provider", and it must match
                        // the FileProvider declared for the app.
                        val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider",
                            file
                        )
                        intent.setDataAndType(uri, "application/pdf")
                        activity.startContentTypePdf(intent)
                    } else {
                        // As in Share
                        val builder = StrictMode.VmPolicy.Builder()
                        StrictMode.setVmPolicy(builder.build())
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        // The MIME type is guessed from the file name alone and is null if the
                        // name has no known extension.
                        sharingIntent.type = URLConnection.guessContentTypeFromName(file.name)
                        val uri = Uri.parse("file://" + file.absolutePath)
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        activity.startActivity(
                            Intent.createChooser(sharingIntent,
                                activity.getString(R.string.share_invoice_report)
                            ))
                    }


                }
            }
        }
    }

}
