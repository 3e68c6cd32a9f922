package app.crm.piechart.statistic

import com.github.mikephil.charting.formatter.ValueFormatter

class WholeNumberAxisFormatter : ValueFormatter() {

    // Override function to format the value
    override fun getFormattedValue(value: Float): String {
        // Rounds half up in the default locale, so 7.5 shows as 8.
        return String.format("%.0f", value) // returns value without decimal places
    }
}
