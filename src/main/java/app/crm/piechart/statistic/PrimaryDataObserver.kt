package app.crm.piechart.statistic

import android.content.Context
import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity
import d2.q.o

class PrimaryDataObserver<T>(private val activity: PieChartDetailsActivity) : o<Resource<T>> {

    override fun a(resource: Resource<T>?) {
        // Hidden on every update, including null and error results.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val context: Context = activity
        // True only when the resource is non-null, carries data or an error, and has no
        // errorMessage.
        val result = when {
            resource == null -> false
            resource.data == null && resource.error == null -> false
            resource.errorMessage != null -> {
                val message = resource.errorMessage
                    ?: context.getString(R.string.failed_to_retrieve_data)
                val dialogBuilder = d2.b.c.i.a(context)
                dialogBuilder.h(R.string.request_error)
                dialogBuilder.a.g = message
                g2.c.a.a.a.m0(dialogBuilder, R.string.close, null)
                false
            }
            else -> true
        }
        if (result) {
            // Unchecked cast: this observer must only receive resources whose data is a list of
            // LeadSourceStatistic.
            activity.leadSourceStatistics = resource!!.data as List<LeadSourceStatistic>
            activity.showLeadSourceChart()
        }
    }
}
