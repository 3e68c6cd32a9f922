package app.kpi.ui

import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiListDetailActivity
import androidx.lifecycle.Observer

class KpiSelectedPeriodObserver<T> internal constructor(private val activity: KpiListDetailActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Throws if no period has the activity's selectedPeriod number. The field is set before
        // showKpiList reads it.
        activity.kpiPeriodListDetail = (t as List<KpiPeriod>).find { it.kpiPeriodNo == activity.selectedPeriod }!!
        activity.showKpiList()
    }
}
