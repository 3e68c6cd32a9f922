/*
 * Opens DateFilterDialog preloaded with the activity's current range. When the user picks a new
 * range, it stores the range on PieChartDetailsActivity, relabels the date header and shows the
 * loading overlay. It then asks the repository to refetch whichever statistic the activity is
 * showing. The observers in this package hide that overlay again on each emission they receive.
 */
package app.crm.piechart.statistic

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.crm.chart.more.DateFilterDialog
import app.crm.chart.more.DateFilterListener
import app.ext.formatDayMonthYear
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity

class DateFilterClickListener(private val activity: PieChartDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = DateFilterDialog()
        dialog.listener = object : DateFilterListener {
            override fun onDateRangeSelected(fromDate: String, toDate: String) {
                activity.fromDate = fromDate
                activity.toDate = toDate
                // Each raw date string goes through formatDayMonthYear, and the header shows them
                // as "from - to".
                activity.findViewById<TextView>(R.id.crmStatsDateTv).text = StringBuilder()
                    .append(fromDate.formatDayMonthYear())
                    .append(" - ")
                    .append(toDate.formatDayMonthYear())
                    .toString()
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                // CrmStatistic ordinals, the same ones StatisticDetailsDialog switches on
                when (activity.crmStatistic.ordinal) {
                    // Ordinals other than 2, 3, 4 and 6 trigger no fetch here.
                    2 -> {
                        activity.viewModel.crmRepository.fetchLeadSourceStatistics(fromDate, toDate)
                    }
                    3 -> activity.viewModel.crmRepository.fetchLeadStatusStatistics(fromDate, toDate)
                    4 -> activity.viewModel.crmRepository.fetchLeadIndustryStatistics(fromDate, toDate)
                    6 -> activity.viewModel.crmRepository.fetchLeadStatusChangeStatistics(fromDate, toDate)
                }
            }
        }
        // The arguments are attached before show(), so the dialog can read the activity's current
        // range under the keys fromDate and toDate.
        val b = Bundle()
        b.putString("fromDate", activity.fromDate)
        b.putString("toDate", activity.toDate)
        dialog.arguments = b
        dialog.show(activity.supportFragmentManager, null)
    }
}
