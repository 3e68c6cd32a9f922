/*
 * Defines a callback that receives a date range and a type string for an export.
 */
package app.cashflow.filter

interface ExportListener {
    fun onExport(fromDate: String, toDate: String, type: String)
}
