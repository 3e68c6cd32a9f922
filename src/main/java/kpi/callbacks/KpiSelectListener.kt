/*
 * Single-method callback that is handed the chosen KpiListItem through onKpiSelected.
 */
package kpi.callbacks

import co.evnero.bossemployee.data.response.KpiListItem

interface KpiSelectListener {
    fun onKpiSelected(kpi: KpiListItem)
}
