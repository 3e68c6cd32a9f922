package app.crm.statistic.linechart

import android.content.Context
import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity
import d2.q.o

class LeadsStatisticObserver<T>(private val activity: LineChartDetailsActivity) : o<T> {
	/**
	 * The loader is hidden on every emission, including a null or empty one.
	 */
	override fun a(response: T) {
		val resource = response as Resource?
		(activity.findCachedViewById(R.id.loadingRl) as RelativeLayout).setGone()
		val context: Context = activity

		var showResponse = false
		// The chart is drawn only when data or error is present and errorMessage is null;
		// otherwise the dialog or nothing is shown.
		if (resource != null && (resource.data != null || resource.error != null)) {
			if (resource.errorMessage != null) {
				val message = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
				val builder = d2.b.c.i.a(context)
				builder.h(R.string.request_error)
				builder.a.g = message
				AppUiUtils.showWithButton(builder, R.string.close, null)
			} else {
				showResponse = true
			}
		}

		if (showResponse)
			activity.apply {
				// Data can still be null here when only error was set.
				this.leadsGrowthStatistic = resource?.data as LeadsGrowthStatistic?
				showLeadsGrowthStatistic()
			}
	}
}
