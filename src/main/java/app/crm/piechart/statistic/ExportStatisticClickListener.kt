/*
 * Asks for confirmation through a yes/no AlertDialog before exporting the statistic shown in
 * PieChartDetailsActivity.
 */
package app.crm.piechart.statistic

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.view.View
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity

class ExportStatisticClickListener(private val activity: PieChartDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context: Context = activity
        // Only onNegative does any work here; it calls activity.exportReport().
        val listener = object : DualActionListener {
            override fun onPositive() {}

            override fun onNegative() {
                activity.exportReport()
            }
        }
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(context.getString(R.string.export_statistic))
        dialogBuilder.setMessage(context.getString(R.string.are_you_sure_you_want_to_export_this_statistic))
        // Back and outside taps cannot dismiss the dialog, so one of the two buttons has to be
        // chosen.
        dialogBuilder.setCancelable(false)
        // The yes button reaches the export through listener.onNegative(), while no calls the
        // empty onPositive(), so the dialog just closes.
        dialogBuilder.setPositiveButton(
            context.getString(R.string.yes),
            DialogInterface.OnClickListener { _, _ -> listener.onNegative() }
        )
        dialogBuilder.setNegativeButton(
            context.getString(R.string.no),
            DialogInterface.OnClickListener { _, _ -> listener.onPositive() }
        )
        dialogBuilder.show()
    }
}
