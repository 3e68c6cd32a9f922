/*
 * Shows a date range dialog seeded with the activity's current fromDate and toDate. When dates are
 * picked, the listener stores them on the activity and writes them into the date label as a
 * day-month-year range. It then shows the loading overlay and requests statistics with the new
 * range and the other filters.
 */
package app.cashflow.period.listener

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity
import app.cashflow.filter2.DateRangeDialog
import app.cashflow.filter2.DateRangeListener
import app.ext.formatDayMonthYear
import app.ext.setVisible

class DateRangeClickListener(private val activity: CashFlowPeriodStatisticActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dateRangeDialog = DateRangeDialog()
        dateRangeDialog.listener = object : DateRangeListener {
            override fun onDatesSelected(sDate: String, eDate: String) {
                activity.fromDate = sDate
                activity.toDate = eDate

                val tv: TextView = activity.findViewById(R.id.cashFlowPeriodStatsDateTv)
                tv.text = StringBuilder()
                    .append(sDate.formatDayMonthYear())
                    .append(" - ")
                    .append(eDate.formatDayMonthYear())
                    .toString()

                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // The fresh sDate and eDate are passed directly and equal the fields stored above;
                // wallets, type, categories and format come from the activity.
                activity.viewModel.loadStatistics(
                    sDate,
                    eDate,
                    activity.selectedWallets,
                    if (activity.transactionType == "-1") null else activity.transactionType,
                    if (activity.transactionType == "-1") null else activity.selectedCategories,
                    activity.transactionFormat.value
                )
            }

        }
        // The current range goes to the dialog as plain strings in the arguments, under fromDate
        // and toDate.
        val bundle = Bundle().apply {
            putString("fromDate", activity.fromDate)
            putString("toDate", activity.toDate)
        }
        dateRangeDialog.arguments = bundle
        dateRangeDialog.show(activity.supportFragmentManager, null)
    }
}
