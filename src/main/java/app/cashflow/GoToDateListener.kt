/*
 * Opens SearchTransactionActivity when the user picks a date. It passes the picked date, formatted
 * with the supplied SimpleDateFormat, together with the activity's current fromDate, toDate and
 * format value.
 */
package app.cashflow

import android.app.DatePickerDialog
import android.content.Intent
import android.widget.DatePicker
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.cashflow.search.SearchTransactionActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class GoToDateListener(
    private val activity: CashFlowActivity,
    private val calendar: Calendar,
    private val format: SimpleDateFormat
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // This changes the calendar instance passed in and leaves its time-of-day fields as they
        // were; month is zero-based as DatePicker supplies it, so March arrives as 2.
        calendar.set(year, month, dayOfMonth)
        val intent = Intent(
            activity,
            SearchTransactionActivity::class.java
        )
        intent.putExtra("goToDate", format.format(calendar.time))
        intent.putExtra("currentFromDate", activity.fromDate)
        intent.putExtra("currentToDate", activity.toDate)
        intent.putExtra("currentFormat", activity.transactionFormat.value)
        activity.startActivity(intent)
    }

}
