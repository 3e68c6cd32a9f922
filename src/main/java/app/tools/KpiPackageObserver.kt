/*
 * Handles the KPI-package result for the tools screen, always hiding the loading overlay first. An
 * error shows a request-error dialog. A successful result opens the KPI screen only when the list
 * is non-empty and its first entry's expiry still lies ahead. Denial uses two distinct messages:
 * one when there is no package at all and one when the package has expired.
 */
package app.tools

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.module.kpi.KpiActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class KpiPackageObserver<T>(private val fragment: ToolsFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val packageResource = t as Resource<List<KpiPackage>>?
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var result = false
        val context = fragment.requireActivity()
        // Entered only for a non-null resource that carries data or an error. An error message
        // always wins over data, so a resource holding both is treated as a failure.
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
            // The force unwrap relies on result being set only after packageResource passed the
            // null check above.
            val kpiPackage = packageResource!!.data
            if (kpiPackage.isNullOrEmpty()) {
                val alertDialogkpiPackage = AlertDialog.Builder(context)
                alertDialogkpiPackage.setTitle(context.getString(R.string.access_denied))
                alertDialogkpiPackage.setMessage(context.getString(R.string.boss_pintar_kpi_is_not_available_for_your_company))
                alertDialogkpiPackage.setCancelable(true)
                alertDialogkpiPackage.setPositiveButton(R.string.close, null)
                alertDialogkpiPackage.create().show()
            } else {
                val dateStr = kpiPackage[0].packageExpiredDate ?: ""
                // The server string must match this pattern exactly, with date and time separated
                // by one space and seconds included. The parsed milliseconds are then compared
                // with the current clock.
                val packageExpired = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(dateStr)?.time ?: 0L
                if (Calendar.getInstance().timeInMillis > packageExpired) {
                    val alertDialogkpiPackage = AlertDialog.Builder(context)
                    alertDialogkpiPackage.setTitle(context.getString(R.string.access_denied))
                    alertDialogkpiPackage.setMessage(context.getString(R.string.your_company_have_no_kpi_package_anymore))
                    alertDialogkpiPackage.setCancelable(true)
                    alertDialogkpiPackage.setPositiveButton(R.string.close, null)
                    alertDialogkpiPackage.create().show()
                } else {
                    // Open KPI Activity
                    fragment.startActivity(Intent(context, KpiActivity::class.java))
                }
            }
        }
    }
}
