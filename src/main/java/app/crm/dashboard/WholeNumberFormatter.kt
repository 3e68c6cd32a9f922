/*
 * Shows chart values with no decimals; for example, 4.6 is rounded to "5".
 */
package app.crm.dashboard

import com.github.mikephil.charting.formatter.ValueFormatter

class WholeNumberFormatter : ValueFormatter() {
    override fun getFormattedValue(f: Float): String {
        return String.format("%.0f", f)
    }
}
