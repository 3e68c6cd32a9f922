/*
 * Opens the KPI detail screen for a chosen KPI, passing the whole item as JSON text made by the
 * activity's gson under the "EMPLOYEE_LIST" extra.
 */
package app.kpi.ui

import android.content.Intent
import kpi.callbacks.KpiSelectListener
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.module.kpi.KpiDetailActivity
import co.evnero.bossemployee.module.kpi.KpiListDetailActivity

class KpiListItemNavigator internal constructor(private val activity: KpiListDetailActivity) : KpiSelectListener {
    override fun onKpiSelected(kpiListItem: KpiListItem) {
        activity.startActivity(Intent(activity, KpiDetailActivity::class.java).apply {
            putExtra("EMPLOYEE_LIST", activity.gson.toJson(kpiListItem))
        })
    }
}
