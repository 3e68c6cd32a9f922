/*
 * Forwards a tap on a period row to the PeriodAdapter's PeriodSelectListener with the period
 * captured at bind time.
 */
package kpi.adapter

import android.view.View
import co.evnero.bossemployee.data.response.KpiPeriod

class PeriodClickHandler(
    private val adapter: PeriodAdapter,
    private val period: KpiPeriod
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onPeriodSelected(period)
    }
}
