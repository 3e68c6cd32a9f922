/*
 * Forwards a tap on a KPI row to the dashboard adapter's KpiSelectListener with the KpiListItem
 * captured at bind time.
 */
package kpi.adapter

import android.view.View
import co.evnero.bossemployee.data.response.KpiListItem

class KpiItemClickHandler(
    private val adapter: KpiDashboardAdapter,
    private val item: KpiListItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onKpiSelected(item)
    }
}
