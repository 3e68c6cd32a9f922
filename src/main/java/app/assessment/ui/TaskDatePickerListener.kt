/*
 * Writes a picked date into a shared Calendar and stores it as a yyyy-MM-dd string in either the
 * activity's fromDate or its toDate. It then shows the date in the bound TextView through
 * formatDayMonthYear. The activity's dateTarget must be set before the picker opens, because it
 * decides which field is written.
 */
package app.assessment.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.module.task.TaskActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TaskDatePickerListener(
    private val activity: TaskActivity,
    private val calendar: Calendar,
    private val view: TextView
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, as Calendar.MONTH is, so the value is stored without
        // adjustment.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // Locale.US keeps the stored digits ASCII on any device locale, so the saved strings keep
        // a fixed form.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // A dateTarget of 1 writes fromDate, and any other value, such as 2, writes toDate.
        if (activity.dateTarget == 1) {
            activity.fromDate = simpleDateFormat.format(calendar.time)
        } else {
            activity.toDate = simpleDateFormat.format(calendar.time)
        }
        val date = simpleDateFormat.format(calendar.time)
        this.view.text = date.formatDayMonthYear()
    }
}
