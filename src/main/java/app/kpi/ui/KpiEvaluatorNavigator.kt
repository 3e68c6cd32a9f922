/*
 * Opens the KPI evaluator screen for an employee picked on the KPI detail screen. The intent
 * carries the period number from the activity's current kpiListItem and the KPI and KPI-employee
 * numbers from the picked row.
 */
package app.kpi.ui

import android.content.Intent
import kpi.callbacks.EmployeeSelectListener
import co.evnero.bossemployee.data.response.KpiEmployeeListItem
import co.evnero.bossemployee.module.kpi.KpiDetailActivity
import co.evnero.bossemployee.module.kpi.evaluator.KpiEvaluatorActivity

class KpiEvaluatorNavigator internal constructor(private val activity: KpiDetailActivity) : EmployeeSelectListener {
    override fun onEmployeeSelected(kpiEmployeeListItem: KpiEmployeeListItem) {
        activity.startActivity(Intent(activity, KpiEvaluatorActivity::class.java).apply {
            // The period comes from the activity, not from the row, so kpiListItem must be set
            // before any selection arrives.
            putExtra("selectedPeriod", activity.kpiListItem.kpiPeriodNo)
            putExtra("selectedKpi", kpiEmployeeListItem.kpiNo)
            putExtra("selectedKpiEmployee", kpiEmployeeListItem.kpiEmployeeNo)
        })
    }
}
