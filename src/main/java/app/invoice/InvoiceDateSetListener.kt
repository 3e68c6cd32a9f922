/*
 * Writes a date picked in a DatePickerDialog into the activity's shared calendar, stores it on the
 * activity as a yyyy-MM-dd string, and shows it reformatted in dueDateTv or dateTv, as isDueDate
 * selects.
 */
package app.invoice

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity
import app.ext.formatDayMonthYear
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoiceDateSetListener(
    val activity: InvoiceManageActivity,
    val isDueDate: Boolean
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
        // DatePicker reports months zero-based, as Calendar.MONTH expects, so p2 is stored
        // unchanged; the calendar's other fields keep their earlier values.
        activity.calendar.set(Calendar.YEAR, p1)
        activity.calendar.set(Calendar.MONTH, p2)
        activity.calendar.set(Calendar.DAY_OF_MONTH, p3)

        // Locale.US keeps the digits ASCII whatever the device locale.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        if (isDueDate) {
            activity.dueDate = format.format(activity.calendar.time)
            activity.findViewById<TextView>(R.id.dueDateTv).text = activity.dueDate.formatDayMonthYear()
        } else {
            activity.customerName = format.format(activity.calendar.time)
            activity.findViewById<TextView>(R.id.dateTv).text = activity.customerName.formatDayMonthYear()
        }
    }
}
