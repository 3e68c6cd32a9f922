/*
 * Callback the chart pager uses to report which statistic item was tapped.
 */
package app.crm.dashboard

import app.model.payload.CrmStatisticItem

interface CrmChartClickListener {
    fun onChartItemClick(item: CrmStatisticItem)
}
