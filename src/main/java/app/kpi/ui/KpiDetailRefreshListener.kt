/*
 * Dismisses the KPI detail activity's infoDialog whenever a refresh is signalled through
 * RefreshListener.
 */
package app.kpi.ui

import kpi.callbacks.RefreshListener
import co.evnero.bossemployee.module.kpi.KpiDetailActivity

class KpiDetailRefreshListener internal constructor(private val activity: KpiDetailActivity) : RefreshListener {
    override fun onRefresh() {
        activity.infoDialog.dismiss()
    }
}
