/*
 * Opens a DateFilterDialog seeded with the activity's current fromDate and toDate. When the user
 * sets a range, the callback stores it on the activity, shows it formatted in dateTv, shows the
 * loading overlay and asks the view model to apply it. KpiDataObserver hides that overlay when the
 * next result arrives.
 */
package app.kpi.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.formatDateLong
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.kpi.KpiActivity
import kpi.callbacks.DateRangeListener

class KpiFilterClickListener(private val activity: KpiActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val dateFilterDialog = DateFilterDialog()
        dateFilterDialog.setKpiDateFilterListener(object : DateRangeListener {

            override fun onDateRangeSet(fromDate: String, toDate: String) {
                // Stored before the request so that a later swipe refresh or see-more navigation
                // reuses this range.
                activity.fromDate = fromDate
                activity.toDate = toDate
                activity.findViewById<TextView>(R.id.dateTv).text = StringBuilder()
                    .append(fromDate.formatDateLong())
                    .append(" - ")
                    .append(toDate.formatDateLong())
                    .toString()
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                activity.viewModel.applyDateRange(fromDate, toDate)
            }
        })

        val args = Bundle()
        args.putString("fromDate", activity.fromDate)
        args.putString("toDate", activity.toDate)

        dateFilterDialog.arguments = args
        dateFilterDialog.show(activity.supportFragmentManager, null)
    }
}
