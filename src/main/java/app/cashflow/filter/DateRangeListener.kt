/*
 * Defines a callback that receives a chosen range as two date strings.
 */
package app.cashflow.filter

interface DateRangeListener {
    fun onDateRangeSet(fromDate: String, toDate: String)
}
