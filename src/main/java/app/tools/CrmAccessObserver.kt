/*
 * Reacts to a CRM package lookup result by hiding the tools screen's loading overlay and then
 * either showing a dialog or opening CrmActivity. onChanged first drops empty results and shows
 * any error message in a dialog. It then checks that the list holds a package and that the first
 * package's expiry time has not passed. It reads its views and context from the ToolsFragment it
 * was built with, so it must only get updates while that fragment has a view and an activity.
 */
package app.tools

import android.content.Intent
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.module.crm.CrmActivity

import app.ext.Resource
import app.ext.setGone

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CrmAccessObserver<T>(private val toolsFragment: ToolsFragment) : Observer<T> {
    override fun onChanged(o: T) {
        val rsc = o as Resource<List<CrmPackage>>?

        val loadingRl = toolsFragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden on every update, before any branch runs, so it clears even when no
        // dialog or activity follows.
        loadingRl.setGone()
        val ctx = toolsFragment.requireActivity()

        // Continue only when a result arrived without an error message
        var proceed = false
        // A null resource, or one with neither data nor error, ends here with no dialog; an error
        // object whose getErrorMessage is null still counts as success.
        if (rsc != null && (rsc.data != null || rsc.error != null)) {
            if (rsc.getErrorMessage() == null) {
                proceed = true
            } else {
                val errorMessage = rsc.getErrorMessage() ?: ctx.getString(R.string.failed_to_retrieve_data)
                val dialogBuilder = AlertDialog.Builder(ctx)
                dialogBuilder.setTitle(R.string.request_error)
                dialogBuilder.setMessage(errorMessage)
                dialogBuilder.setPositiveButton(R.string.close, null).show()
            }
        }

        if (proceed) {
            val packages = rsc!!.data
            if (packages == null || packages.isEmpty()) {
                val dialogBuilder = AlertDialog.Builder(toolsFragment.requireActivity())
                dialogBuilder.setTitle(toolsFragment.getString(R.string.access_denied))
                dialogBuilder.setMessage(toolsFragment.getString(R.string.boss_pintar_crm_is_not_available_for_your_company))
                dialogBuilder.setCancelable(true)
                dialogBuilder.setPositiveButton(R.string.close, null).show()
            } else {
                // Only the first package's expiry is checked. A null expiry is parsed as "0",
                // which throws ParseException, so it becomes null like any unparseable string and
                // falls back to 0 below.
                val expDate = packages[0].packageExpiredDate
                val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val expDateMillis = try {
                    parser.parse(expDate ?: "0")?.time
                } catch (e: ParseException) {
                    null
                }
                val today = Calendar.getInstance()

                // Expired or unparseable dates give 0 or a past time, so access is denied; a date
                // such as "2099-01-01 00:00:00", read in the device time zone, lies ahead and
                // opens CrmActivity. Equal millis count as still valid.
                if (today.timeInMillis > (expDateMillis ?: 0L)) {
                    val dialogBuilder = AlertDialog.Builder(toolsFragment.requireActivity())
                    dialogBuilder.setTitle(toolsFragment.getString(R.string.access_denied))
                    dialogBuilder.setMessage(toolsFragment.getString(R.string.your_company_have_no_crm_package_anymore))
                    dialogBuilder.setCancelable(true)
                    dialogBuilder.setPositiveButton(R.string.close, null).show()
                } else {
                    toolsFragment.startActivity(Intent(toolsFragment.requireActivity(), CrmActivity::class.java))
                }
            }
        }
    }
}
