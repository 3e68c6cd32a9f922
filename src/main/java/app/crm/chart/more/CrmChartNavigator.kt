/*
 * Opens a detail screen for a clicked chart card and chooses the screen by statistic kind: the
 * three lead statistics open the line chart details, and every other kind opens the pie chart
 * details. In both cases the statistic's name goes into the intent under the key "crmStatistic",
 * and the activity passed in starts the new screen.
 */
package app.crm.chart.more

import android.content.Intent
import app.crm.dashboard.CrmChartClickListener
import app.model.payload.CrmStatisticItem
import co.evnero.bossemployee.helper.enums.CrmStatistic
import co.evnero.bossemployee.module.crm.statistic.CrmMoreChartsActivity
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity

class CrmChartNavigator(private val activity: CrmMoreChartsActivity): CrmChartClickListener {
    override fun onChartItemClick(crmChartItem: CrmStatisticItem) {
        when (crmChartItem.statistic) {
            CrmStatistic.LEADS_CREATED,
            CrmStatistic.LEADS_GROWTH,
            CrmStatistic.LEADS_YEARLY_CREATED -> {
                val intent = Intent(activity, LineChartDetailsActivity::class.java)
                // The enum is passed as its toString text, so the detail screen has to read the
                // same key and turn the text back into a statistic.
                intent.putExtra("crmStatistic", crmChartItem.statistic.toString())
                activity.startActivity(intent)
            }
            else -> {
                val intent = Intent(activity, PieChartDetailsActivity::class.java)
                intent.putExtra("crmStatistic", crmChartItem.statistic.toString())
                activity.startActivity(intent)
            }
        }
    }
}
