/*
 * Handles the date picked in the client form's dialog. It writes the date into the activity's
 * shared calendar, stores it as a yyyy-MM-dd string in activity.date, and shows it in dateTv
 * through formatDayMonthYear.
 */
package app.invoice

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceClientManageActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ClientDatePickerListener(private val activity: InvoiceClientManageActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, as Calendar.MONTH is, so the value passes through
        // unchanged.
        activity.calendar.set(Calendar.YEAR, year)
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // Locale.US keeps the digits ASCII whatever the device locale.
        val shownDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        activity.date = shownDateFormat.format(activity.calendar.time)
        activity.findViewById<TextView>(R.id.dateTv).text = activity.date.formatDayMonthYear()
    }
}
