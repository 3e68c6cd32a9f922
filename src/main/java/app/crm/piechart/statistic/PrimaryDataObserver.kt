/*
 * Handles each Resource emission for the lead-source statistic. It first hides the loading overlay
 * on every call, including a null one. If the resource carries an error message, it shows an error
 * dialog. Otherwise it hands the data to the activity and redraws the lead-source chart.
 */
package app.crm.piechart.statistic

import android.content.Context
import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

class PrimaryDataObserver<T>(private val activity: PieChartDetailsActivity) : Observer<Resource<T>> {

    override fun onChanged(resource: Resource<T>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val context: Context = activity
        // A null resource, or one with neither data nor error, is dropped silently; a resource
        // with an error message is dropped after the dialog is shown.
        val result = when {
            resource == null -> false
            resource.data == null && resource.error == null -> false
            resource.errorMessage != null -> {
                val message = resource.errorMessage
                    ?: context.getString(R.string.failed_to_retrieve_data)
                val dialogBuilder = AlertDialog.Builder(context)
                dialogBuilder.setTitle(R.string.request_error)
                dialogBuilder.setMessage(message)
                dialogBuilder.setPositiveButton(R.string.close, null)
                dialogBuilder.create().show()
                false
            }
            else -> true
        }
        if (result) {
            // The cast is not checked against T; at runtime only the MutableList type is verified.
            activity.leadSourceStatistics = resource!!.data as MutableList<LeadSourceStatistic>
            activity.showLeadSourceChart()
        }
    }
}
