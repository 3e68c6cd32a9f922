/*
 * Handles each repository result for the line chart screen: it hides the loading overlay, then
 * either shows an error dialog or hands the data to the activity. A null result, or one with
 * neither data nor error, only hides the loader.
 */
package app.crm.statistic.linechart

import android.content.Context
import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

class LeadsStatisticObserver<T>(private val activity: LineChartDetailsActivity) : Observer<T> {
	override fun onChanged(response: T) {
		val resource = response as Resource<*>?
		activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
		val context: Context = activity

		var showResponse = false
		if (resource != null && (resource.data != null || resource.error != null)) {
			if (resource.errorMessage != null) {
				val message = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
				val builder = AlertDialog.Builder(context)
				builder.setTitle(R.string.request_error)
				builder.setMessage(message)
				builder.setPositiveButton(R.string.close, null)
				builder.create().show()
			} else {
				showResponse = true
			}
		}

		if (showResponse)
			activity.apply {
				// data is cast to LeadsGrowthStatistic, so this observer suits only results of
				// that type.
				this.leadsGrowthStatistic = resource?.data as LeadsGrowthStatistic?
				showLeadsGrowthStatistic()
			}
	}
}
