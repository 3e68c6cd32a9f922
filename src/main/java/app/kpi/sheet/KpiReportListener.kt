/*
 * Declares the two callbacks a report sheet fires: save and share.
 */
package app.kpi.sheet

interface KpiReportListener {
    fun onSaveClick()
    fun onShareClick()
}
