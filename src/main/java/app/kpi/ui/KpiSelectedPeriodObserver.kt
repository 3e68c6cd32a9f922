package app.kpi.ui

import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiListDetailActivity
import d2.q.o

class KpiSelectedPeriodObserver<T> internal constructor(private val activity: KpiListDetailActivity) : o<T> {
    override fun a(t: T) {
        // Throws if no period has the activity's selectedPeriod number. The field is set before
        // showSelectedPeriod reads it.
        activity.selectedKpiPeriod = (t as List<KpiPeriod>).find { it.kpiPeriodNo == activity.selectedPeriod }!!
        activity.showSelectedPeriod()
    }
}
