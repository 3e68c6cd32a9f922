/*
 * Single-method callback that is handed the chosen KpiPeriod through onPeriodSelected.
 */
package kpi.callbacks

import co.evnero.bossemployee.data.response.KpiPeriod

interface PeriodSelectListener {
    fun onPeriodSelected(period: KpiPeriod)
}
