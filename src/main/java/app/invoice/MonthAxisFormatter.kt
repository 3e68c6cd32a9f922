/*
 * Labels the chart's x-axis with month names. The axis value is cut to an index into months, and
 * an index outside the list gives an empty label.
 */
package app.invoice

import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class MonthAxisFormatter(
    activity: InvoiceDashboardActivity,
    private val months: ArrayList<String>
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Values outside axis labels show the float's own text.
        return value.toString()
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val position = value.toInt()
        return when (position >= 0 && position <= months.size - 1) {
            true -> {
                months[position]
            }
            else -> {
                ""
            }
        }
    }
}
