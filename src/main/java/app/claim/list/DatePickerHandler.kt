/*
 * Writes the date picked in a DatePickerDialog into ClaimManageActivity's shared calendar, then
 * shows it on dateTv and stores it in claimDate.
 */
package app.claim.list

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.claim.ClaimManageActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickerHandler(private val activity: ClaimManageActivity) : DatePickerDialog.OnDateSetListener
{
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int)
    {
        activity.calendar.set(Calendar.YEAR, year)
        // DatePicker months are zero-based, as Calendar.MONTH is, so the value passes through
        // unchanged.
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // Locale.US keeps ASCII digits on any device; claimDate keeps yyyy-MM-dd while the label
        // shows the formatted date.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The label is built by formatting the date to yyyy-MM-dd first and then passing that
        // string through formatDayMonthYear.
        activity.findViewById<TextView>(R.id.dateTv).text = sdf.format(activity.calendar.time).formatDayMonthYear()
        activity.claimDate = sdf.format(activity.calendar.time)
    }
}
