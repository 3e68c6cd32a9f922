/*
 * Single-method callback that is handed the chosen KpiEmployeeListItem through onEmployeeSelected.
 */
package kpi.callbacks

import co.evnero.bossemployee.data.response.KpiEmployeeListItem

interface EmployeeSelectListener {
    fun onEmployeeSelected(employee: KpiEmployeeListItem)
}
