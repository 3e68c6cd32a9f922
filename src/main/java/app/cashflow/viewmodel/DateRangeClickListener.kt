/*
 * Opens a date range dialog prefilled with the activity's current fromDate and toDate. On
 * confirmation it stores the new dates, updates the date label and shows the loading overlay. It
 * then fetches statistics again, keeping the existing wallet, type and category filters.
 */
package app.cashflow.viewmodel

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.cashflow.filter2.DateRangeDialog
import app.cashflow.filter2.DateRangeListener
import app.ext.formatDayMonthYear
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity

class DateRangeClickListener(private val activity: CashFlowCategoryStatisticActivity):
    View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = DateRangeDialog()
        dialog.listener = (object: DateRangeListener{
            override fun onDatesSelected(fromDate: String, toDate: String) {
                activity.fromDate = fromDate
                activity.toDate = toDate
                activity.findViewById<TextView>(R.id.cashFlowCategoryStatsDateTv).text =
                    StringBuilder().apply {
                        append(fromDate.formatDayMonthYear())
                        append(" - ")
                        append(toDate.formatDayMonthYear())
                    }.toString()
    
                val loadingLayout = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingLayout.setVisible()
                
                // The new dates come straight from the callback, and the other filters come from
                // the activity. A "-1" type drops both the type filter and the category filter.
                activity.viewModel().fetchStatistics(
                    fromDate,
                    toDate,
                    activity.selectedWallets,
                    if(activity.transactionType == "-1") null else activity.transactionType,
                    if(activity.transactionType == "-1") null else activity.selectedCategories
                )
            }
        })
        val args = Bundle()
        // The arguments carry the dates as they were before this pick.
        args.putString("fromDate", activity.fromDate)
        args.putString("toDate", activity.toDate)
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, null)
        
    }
}
