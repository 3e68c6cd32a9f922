/*
 * Writes the date chosen in the picker into the fragment's shared calendar, then shows it,
 * formatted, in the note's date field.
 */
package app.crm.leadnotes

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.ext.formatDayMonthYear
import java.util.Calendar

class DatePickerListener(private val fragment: LeadNotesDialogFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.apply {
            calendar.set(Calendar.YEAR, year)
            // Picker months start at zero, like Calendar.MONTH, so month 2 stores March.
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            notesDateTv.text = dateFormat.format(calendar.time).formatDayMonthYear()
        }
    }
}
