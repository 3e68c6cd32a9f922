/*
 * Takes the date chosen in a DatePickerDialog, writes it into the shared Calendar, stores it in
 * the activity's date field as a yyyy-MM-dd string, and shows a reformatted copy in dateTv.
 */
package app.budget.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CreateDateSetListener(
    private val activity: BudgetUsageCreateActivity,
    private val calendar: Calendar
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based, as Calendar.MONTH is, so March arrives as 2 and
        // formats as 03.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        // Locale.US keeps the stored string in ASCII digits whatever the device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = sdf.format(calendar.time)
        activity.date = date
        activity.findViewById<TextView>(R.id.dateTv).text = date.formatDayMonthYear()
    }
}
