/*
 * Opens KpiListSeeMoreActivity when the see-more banner item is confirmed. It passes the period
 * list as Gson JSON, a formatted date-range label, and the raw fromDate and toDate.
 */
package app.kpi.ui

import android.content.Intent
import app.ext.formatDateLong
import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.module.kpi.KpiActivity
import co.evnero.bossemployee.module.kpi.KpiListSeeMoreActivity
import kpi.callbacks.ConfirmListener

class KpiSeeMoreNavigator(
    private val activity: KpiActivity,
    periods: ArrayList<KpiPeriod>,
    private val list: List<KpiPeriod>
) : ConfirmListener {

    override fun onConfirm() {
        val intent = Intent(activity, KpiListSeeMoreActivity::class.java)
        // list is the full period list, not the trimmed banner list.
        intent.putExtra("LIST_KPI_PERIOD", activity.gson.toJson(list))
        intent.putExtra("DATE_PERIOD", "${activity.fromDate.formatDateLong()} - ${activity.toDate.formatDateLong()}")
        intent.putExtra("fromDate", activity.fromDate)
        intent.putExtra("toDate", activity.toDate)
        activity.startActivity(intent)
    }
}
