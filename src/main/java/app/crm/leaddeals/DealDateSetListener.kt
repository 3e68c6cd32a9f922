package app.crm.leaddeals

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.ext.formatDayMonthYear
import java.util.Calendar

class DealDateSetListener(val fragment: LeadDealsDialog) : DatePickerDialog.OnDateSetListener {
    /**
     * The picker's month is zero-based, like Calendar.MONTH, so the values pass straight through.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        fragment.calendar.set(Calendar.YEAR, year)
        fragment.calendar.set(Calendar.MONTH, month)
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // Formatted in ISO first so formatDayMonthYear gets the same input it gets in onCreateDialog.
        val date = fragment.dateFormat.format(fragment.calendar.time)
        fragment.dealsDateTv.text = date.formatDayMonthYear()
    }
}
