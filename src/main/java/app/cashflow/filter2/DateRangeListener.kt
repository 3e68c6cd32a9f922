package app.cashflow.filter2

/**
 * Receives the chosen range as the date strings the dialog holds when apply is pressed.
 */
interface DateRangeListener {
    fun onDatesSelected(fromDate: String, toDate: String)
}
