/*
 * Opens a date range dialog for the line chart screen and applies the chosen range back to
 * LineChartDetailsActivity. On click it seeds the dialog with the activity's current fromDate and
 * toDate, and for the yearly statistic also sets the hideDate flag. When a range comes back, the
 * activity's dates and header label are updated, the loading overlay is shown, and a repository
 * fetch matching crmStatistic starts; LeadsStatisticObserver hides the same loadingRl view on each
 * result.
 */
package app.crm.statistic.linechart

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.crm.chart.more.DateFilterDialog
import app.crm.chart.more.DateFilterListener
import app.ext.formatDayMonthYear
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CrmStatistic
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity

class DateFilterClickListener(private val activity: LineChartDetailsActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		val dialog = DateFilterDialog()
		val listener = object : DateFilterListener {
			override fun onDateRangeSelected(fromDate: String, toDate: String) {
				activity.apply {
					this.fromDate = fromDate
					this.toDate = toDate
					val crmStatsDateTv = findViewById<TextView>(R.id.crmStatsDateTv)
					// The label reads from and to joined by " - ", each passed through
					// formatDayMonthYear.
					crmStatsDateTv.text = StringBuilder()
							.append(fromDate.formatDayMonthYear())
							.append(" - ")
							.append(toDate.formatDayMonthYear())
							.toString()
					findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
					// Other statistics update the dates and the label and show the loader, but
					// request no reload.
					when (crmStatistic) {
						CrmStatistic.LEADS_YEARLY_CREATED -> {
							viewModel.repository.fetchYearlyLeadsCreatedDetails(fromDate, toDate)
						}

						CrmStatistic.LEADS_CREATED -> {
							viewModel.repository.fetchLeadsCreatedDetails(fromDate, toDate)
						}

						CrmStatistic.LEADS_GROWTH -> {
							viewModel.repository.fetchLeadsGrowthDetails(fromDate, toDate)
						}

						else -> {}
					}
				}
			}
		}
		dialog.apply {
			this.listener = listener
			val bundle = Bundle()
			// The fromDate and toDate keys hand the current range to the dialog so it opens on it.
			bundle.putString("fromDate", this@DateFilterClickListener.activity.fromDate)
			bundle.putString("toDate", this@DateFilterClickListener.activity.toDate)

			when(this@DateFilterClickListener.activity.crmStatistic){
				CrmStatistic.LEADS_YEARLY_CREATED ->{
					bundle.putBoolean("hideDate", true)
				}
				else -> {}
			}

			arguments = bundle

			show(this@DateFilterClickListener.activity.supportFragmentManager, null)
		}
	}
}
