/*
 * Writes a date picked in a DatePickerDialog into the shared calendar and shows it in dateView
 * through formatDayMonthYear. It also stores the date on FilterActivity as yyyy-MM-dd text, in
 * startDate when dateTarget is 1 and in endDate for any other value.
 */
package app.history.filter

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.module.history.filter.FilterActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FilterDateListener(
    private val activity: FilterActivity,
    private val calendar: Calendar,
    private val dateView: TextView,
    private val dateTarget: Int) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based like Calendar.MONTH, so it is used unchanged; month 2
        // is formatted as 03.
        calendar.run {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        // Locale.US keeps the stored digits in ASCII whatever the device locale is.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        dateView.text = sdf.format(calendar.time).formatDayMonthYear()
        if (dateTarget == 1)
            activity.run { startDate = sdf.format(calendar.time) }
        else
            activity.run { endDate = sdf.format(calendar.time) }
    }
}
