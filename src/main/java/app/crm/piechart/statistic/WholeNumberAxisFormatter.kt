package app.crm.piechart.statistic

import g2.j.d.a.f.e

class WholeNumberAxisFormatter : e() {

    // Override function to format the value
    override fun c(value: Float): String {
        // Rounds half up in the default locale, so 7.5 shows as 8.
        return String.format("%.0f", value) // returns value without decimal places
    }
}
