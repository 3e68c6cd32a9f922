/*
 * Formats chart values with no decimal places, rounding half up, so 2.5f shows as "3".
 */
package app.crm.piechart.statistic

import com.github.mikephil.charting.formatter.ValueFormatter

class WholeNumberFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return String.format("%.0f", value) // returns value without decimal places
    }
}
