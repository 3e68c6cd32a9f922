package ui.kpi.report

import androidx.lifecycle.Observer
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.module.kpi.evaluator.KpiEvaluatorActivity

internal class KpiEvaluatorListObserver<T>(
    private val activity: KpiEvaluatorActivity
) : Observer<T> {

    /**
     * KPI Employee list observer.
     */
    override fun onChanged(value: T) {
        @Suppress("Unchecked_Cast")
        value as KpiListItem?
        if (activity.kpiEmployee == null) {
            // Picks the list entry that belongs to the selected employee number
            activity.selectedKpiEmployee = value!!.kpiEmployeeList?.find { it.kpiEmployeeNo == activity.selectedEmployeeNo }!!
            activity.bindEmployee()
        }
    }
}
