/*
 * Receives the date picked in the fragment's DatePickerDialog, stores it in the fragment's shared
 * calendar and rewrites the date text that the Save handler later reads.
 */
package app.lead.changestatus

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.ext.formatDayMonthYear
import java.util.Calendar

class DateSetListener(private val fragment: ChangeStatusFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
    ) {
        // monthOfYear is zero-based, matching Calendar.MONTH, so it is stored without adjustment.
        fragment.calendar.set(Calendar.YEAR, year)
        fragment.calendar.set(Calendar.MONTH, monthOfYear)
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val date = fragment.dateFormat.format(fragment.calendar.time)
        fragment.changeStatusDateTv.text = date.formatDayMonthYear()
    }
}
