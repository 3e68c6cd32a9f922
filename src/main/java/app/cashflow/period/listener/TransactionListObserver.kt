/*
 * Receives the statistics result and hides the loading overlay. If the result carries an error
 * message it shows an error dialog; otherwise it replaces the activity's statistics and redraws
 * the chart and the list.
 */
package app.cashflow.period.listener

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import app.ext.Resource
import app.ext.setGone
import app.util.ui.showDialogWithButtonListener

class TransactionListObserver<T>(private val activity: CashFlowPeriodStatisticActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        var showData = false
        if (result != null && (result.data != null || result.error != null)) {
            showData = if (result.errorMessage == null) true
            else {
                val errorMsg = result.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(errorMsg)
                builder.showDialogWithButtonListener(R.string.close, null)
                false
            }
        }

        if (showData) {
            activity.statistics.clear()
            // A new list replaces the cleared one, and null data yields an empty list, from which
            // the chart and list are then drawn.
            activity.statistics = ArrayList((result?.data as List<Nothing>?) ?: emptyList())

            activity.populateChart()
            activity.populateList()
        }
    }
}
