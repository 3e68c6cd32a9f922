/*
 * Opens the KPI list detail screen for a tapped period, passing its period number with the
 * see-more screen's fromDate and toDate.
 */
package app.kpi.ui

import android.content.Intent
import kpi.callbacks.PeriodSelectListener
import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiListDetailActivity
import co.evnero.bossemployee.module.kpi.KpiListSeeMoreActivity

class KpiPeriodNavigator internal constructor(private val activity: KpiListSeeMoreActivity) : PeriodSelectListener {
    override fun onPeriodSelected(kpiPeriod: KpiPeriod) {
        activity.startActivity(Intent(activity, KpiListDetailActivity::class.java).apply {
            putExtra("selectedPeriod", kpiPeriod.kpiPeriodNo)
            // The dates are read at tap time, so whatever range the screen holds then is sent
            // along.
            putExtra("fromDate", activity.fromDate)
            putExtra("toDate", activity.toDate)
        })
    }
}
