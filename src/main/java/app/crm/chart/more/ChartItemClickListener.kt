/*
 * Forwards a click on one chart card to the adapter's listener, passing that card's statistic
 * item.
 */
package app.crm.chart.more

import android.view.View
import app.model.payload.CrmStatisticItem

class ChartItemClickListener(private val adapter: CrmChartAdapter, private val item: CrmStatisticItem): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onChartItemClick(item)
    }
}
