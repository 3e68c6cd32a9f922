/*
 * Takes each list delivered by LiveData, stores it as the see-more screen's kpiPeriods, and then
 * redraws through updateKpiList.
 */
package app.kpi.ui

import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiListSeeMoreActivity
import androidx.lifecycle.Observer

class KpiPeriodListObserver<T> internal constructor(private val activity: KpiListSeeMoreActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // This is an unchecked cast, so T must be a List<KpiPeriod>. The list is stored first so
        // that updateKpiList sees the new periods.
        val kpiPeriods = t as List<KpiPeriod>
        activity.kpiPeriods = kpiPeriods
        activity.updateKpiList()
    }
}
