package app.kpi.ui

import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiListSeeMoreActivity
import d2.q.o

class KpiPeriodListObserver<T> internal constructor(private val activity: KpiListSeeMoreActivity) : o<T> {
    override fun a(t: T) {
        val kpiPeriods = t as List<KpiPeriod>
        // Stored before updateKpiList runs, so the update sees the new list.
        activity.kpiPeriods = kpiPeriods
        activity.updateKpiList()
    }
}
