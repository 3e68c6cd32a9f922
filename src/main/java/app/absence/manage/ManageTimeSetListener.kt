/*
 * Writes a picked time into AbsenceManageActivity's shared calendar and shows it as 24-hour HH:mm
 * in timeView, e.g. 9 and 5 become "09:05". No activity field other than the calendar is updated.
 */
package app.absence.manage

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import co.evnero.bossemployee.module.absence.AbsenceManageActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ManageTimeSetListener(
    private val activity: AbsenceManageActivity,
    private val timeView: TextView
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        activity.calendar.set(Calendar.MINUTE, minute)

        val locale = Locale.US
        val dateFormatServer = SimpleDateFormat("HH:mm", locale)
        timeView.text = dateFormatServer.format(activity.calendar.time)
    }
}
