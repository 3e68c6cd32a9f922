/*
 * Reacts to an invoice-package lookup by hiding the tools screen's loading overlay and then either
 * showing a dialog or opening the invoice dashboard. A failed lookup shows the resource's error
 * message. An empty package list, or a first package whose expiry time has already passed, shows
 * an access-denied dialog. Otherwise the fragment starts the dashboard activity, and only the
 * first package in the list decides access.
 */
package app.tools

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoicePackageObserver<T>(private val fragment: ToolsFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // The cast is unchecked, so at runtime only Resource is verified. A null value stays null,
        // and the checks below treat it as nothing to show.
        val packageResource = t as Resource<List<InvoicePackage>>?
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        // Set only when the resource has data and no error message. A resource with neither data
        // nor an error leaves it false, so nothing happens beyond hiding the overlay.
        var result = false
        val context = fragment.requireActivity()
        if (packageResource != null && (packageResource.data != null || packageResource.errorMessage != null)) {
            if (packageResource.errorMessage == null) {
                result = true
            } else {
                val errorMessage = packageResource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)

                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setTitle(R.string.request_error)
                alertDialog.setMessage(errorMessage)
                alertDialog.setPositiveButton(R.string.close, null)
                alertDialog.create().show()
            }
        }
        if (result) {
            val invoicePackage = packageResource!!.data
            if (invoicePackage.isNullOrEmpty()) {
                val alertDialogInvoicePackage = AlertDialog.Builder(context)
                alertDialogInvoicePackage.setTitle(context.getString(R.string.access_denied))
                alertDialogInvoicePackage.setMessage(context.getString(R.string.boss_pintar_invoice_is_not_available_for_your_company))
                alertDialogInvoicePackage.setCancelable(true)
                alertDialogInvoicePackage.setPositiveButton(R.string.close, null)
                alertDialogInvoicePackage.create().show()
            } else {
                val dateStr = invoicePackage[0].packageExpiredDate ?: ""
                // The string is parsed in the device's default time zone, so the expiry instant
                // moves with that setting. The strict comparison below keeps access open up to and
                // including the exact expiry millisecond.
                val packageExpired = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(dateStr)?.time ?: 0L
                if (Calendar.getInstance().timeInMillis > packageExpired) {
                    val alertDialogInvoicePackage = AlertDialog.Builder(context)
                    alertDialogInvoicePackage.setTitle(context.getString(R.string.access_denied))
                    alertDialogInvoicePackage.setMessage(context.getString(R.string.your_company_have_no_invoice_package_anymore))
                    alertDialogInvoicePackage.setCancelable(true)
                    alertDialogInvoicePackage.setPositiveButton(R.string.close, null)
                    alertDialogInvoicePackage.create().show()
                } else {
                    // Open Invoice Dashboard Activity
                    fragment.startActivity(Intent(context, InvoiceDashboardActivity::class.java))
                }
            }
        }
    }
}
