/*
 * Forwards a click on a chart page to the adapter's listener, together with the item that the page
 * shows.
 */
package app.crm.dashboard

import android.view.View
import app.model.payload.CrmStatisticItem

class CrmChartItemClickListener(
    val pagerAdapter: CrmChartPagerAdapter,
    val chartItem: CrmStatisticItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        pagerAdapter.listener.onChartItemClick(chartItem)
    }
}
