package app.crm.piechart.statistic

import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity

/**
 * Asks for confirmation first; only the Yes button reaches activity.exportReport().
 */
class ExportStatisticClickListener(private val activity: PieChartDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context: Context = activity
        // The export sits in onNegative because Yes is wired to it; onPositive, wired to No, does
        // nothing.
        val listener = object : DualActionListener {
            override fun onPositive() {}

            override fun onNegative() {
                activity.exportReport()
            }
        }
        val dialogBuilder = d2.b.c.i.a(context)
        dialogBuilder.a.e = context.getString(R.string.export_statistic)
        val params = dialogBuilder.a
        params.g = context.getString(R.string.are_you_sure_you_want_to_export_this_statistic)
        params.n = false
        dialogBuilder.g(
            context.getString(R.string.yes),
            DialogInterface.OnClickListener { _, _ -> listener.onNegative() }
        )
        g2.c.a.a.a.n0(
            dialogBuilder,
            context.getString(R.string.no),
            DialogInterface.OnClickListener { _, _ -> listener.onPositive() }
        )
    }
}
