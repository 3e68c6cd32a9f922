/*
 * Receives the start and end date strings chosen in DateFilterDialog.
 */
package app.crm.chart.more

interface DateFilterListener {
    fun onDateRangeSelected(fromDate: String, toDate: String)
}
