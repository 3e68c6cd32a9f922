/*
 * Read-only period summary; dates and amounts are kept as strings.
 */
package app.model.payload

class PeriodSummary(
    val fromDate: String,
    val toDate: String,
    val income: String,
    val expense: String,
    val periodName: String,
    val isClosed: Boolean
)
