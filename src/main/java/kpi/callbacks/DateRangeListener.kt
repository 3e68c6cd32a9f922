/*
 * Single-method callback that receives a from date and a to date as strings.
 */
package kpi.callbacks

interface DateRangeListener {
    fun onDateRangeSet(fromDate: String, toDate: String)
}
