/*
 * Opens a screen for a tapped dashboard chart item, chosen by the item's statistic. A null
 * statistic opens the more-charts screen. LEADS_CREATED and LEADS_GROWTH open the line detail
 * screen, and LEAD_SOURCE opens the pie detail screen; the statistic's string form goes along as
 * the "crmStatistic" extra. Any other statistic does nothing.
 */
package app.crm.dashboard

import android.content.Intent

import app.model.payload.CrmStatisticItem

import co.evnero.bossemployee.helper.enums.CrmStatistic
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.crm.statistic.CrmMoreChartsActivity
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity

class ChartItemClickHandler(private val activity: CrmActivity) : CrmChartClickListener {
    override fun onChartItemClick(crmChartItem: CrmStatisticItem) {
        when (crmChartItem.statistic) {
            // There is no statistic to pass here, so this intent carries no extra.
            null -> {
                val goToMore = Intent(activity, CrmMoreChartsActivity::class.java)
                activity.startActivity(goToMore)
            }
            // Both statistics open the same activity and differ only in the extra's value.
            CrmStatistic.LEADS_CREATED, CrmStatistic.LEADS_GROWTH -> {
                val goToDetails = Intent(activity, LineChartDetailsActivity::class.java).apply {
                    putExtra("crmStatistic", crmChartItem.statistic.toString())
                }
                activity.startActivity(goToDetails)
            }
            CrmStatistic.LEAD_SOURCE -> {
                val goToDetails = Intent(activity, PieChartDetailsActivity::class.java).apply {
                    putExtra("crmStatistic", crmChartItem.statistic.toString())
                }
                activity.startActivity(goToDetails)
            }
            else -> {}
        }
    }

}
