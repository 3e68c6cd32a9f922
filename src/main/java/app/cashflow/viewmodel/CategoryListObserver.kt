/*
 * Takes the statistics response for the category statistics screen and pushes it into the
 * activity. It hides the loading overlay first, so the overlay goes away whether or not the
 * request succeeded. On success it replaces activity.statistics and then asks the activity to
 * refresh its summary view and its adapter.
 */
package app.cashflow.viewmodel

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

class CategoryListObserver<T>(private val activity: CashFlowCategoryStatisticActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = (t as Resource<*>?)
        
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        
        // shows the request error dialog when the response carries an error message
        val isSuccess: () -> Boolean = {
            var isSuccess = false
            if (response != null) {
                // When data and error are both null, the response fails without showing any
                // dialog.
                isSuccess = if (response.data != null || response.error != null) {
                    if (response.errorMessage == null) {
                        true
                    } else {
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.request_error)
                            setMessage(response.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                            setPositiveButton(R.string.close, null)
                        }.create().show()
                        false
                    }
                } else {
                    false
                }
            }
            
            isSuccess
        }
        
        if (isSuccess()) {
            activity.statistics.clear()
            // Null data becomes an empty list, so the screen is cleared rather than keeping old
            // rows. The new ArrayList also replaces the list reference the activity held.
            activity.statistics = ArrayList((response!!.data as List<CashFlowCategoryStatistic>?) ?: emptyList())
            activity.updateStatisticsView()
            activity.updateStatisticsAdapter()
            
        }
    }
}
