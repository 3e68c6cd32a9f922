/*
 * Writes the picked date into the fragment's shared calendar and refreshes the label. The picker's
 * zero-based month matches Calendar.MONTH, so it is stored unchanged.
 */
package app.crm.handover.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.ext.formatDayMonthYear
import java.util.Calendar

class HandoverDateSetListener(
    private val fragment: HandoverDialogFragment
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        fragment.apply {
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Uses the same format-then-formatDayMonthYear path as the initial label in
            // onCreateDialog.
            handoverDateTv.text = dateFormat.format(calendar.time).formatDayMonthYear()
        }
    }

}
