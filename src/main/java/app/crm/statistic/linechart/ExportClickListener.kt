/*
 * Asks for confirmation before exporting the current statistic and, through a DualActionListener,
 * starts the report download on the activity. The dialog is not cancelable, so it closes only
 * through one of its two buttons.
 */
package app.crm.statistic.linechart

import android.view.View
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity
import app.feature.config.DualActionListener
import androidx.appcompat.app.AlertDialog
import unnamed.DialogActionListener

class ExportClickListener(private val activity: LineChartDetailsActivity) : View.OnClickListener {
	override fun onClick(view: View) {
		val context = activity

		val listener = object : DualActionListener {
			override fun onPositive() {

			}

			// The only callback with an action: it calls downloadReport on the activity.
			override fun onNegative() {
				activity.downloadReport()
			}
		}

		val builder = AlertDialog.Builder(context)
		builder.setTitle(context.getString(R.string.export_statistic))
		builder.setMessage(context.getString(R.string.are_you_sure_you_want_to_export_this_statistic))
		builder.setCancelable(false)
		// Both buttons get a DialogActionListener with the same title, message, context and
		// listener; only the first argument differs, 0 here and 1 for the negative button.
		builder.setPositiveButton(
				context.getString(R.string.yes),
				DialogActionListener(
						0,
						R.string.export_statistic,
						R.string.are_you_sure_you_want_to_export_this_statistic,
						context,
						listener
				)
		)
		builder.setNegativeButton(
				context.getString(R.string.no),
				DialogActionListener(
						1,
						R.string.export_statistic,
						R.string.are_you_sure_you_want_to_export_this_statistic,
						context,
						listener
				)
		)
		builder.show()
	}
}
