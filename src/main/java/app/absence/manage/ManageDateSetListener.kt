/*
 * Writes a picked date into AbsenceManageActivity's shared calendar and stores it in yyyy-MM-dd
 * form in fromDate or toDate, as chosen by dateKind. It also shows the date as "dd MMM yyyy" in
 * the matching text view. The calendar's time fields are left unchanged, so a time set earlier by
 * ManageTimeSetListener is kept.
 */
package app.absence.manage

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.absence.AbsenceManageActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ManageDateSetListener(
    private val activity: AbsenceManageActivity,
    private val dateKind: String
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        activity.calendar.set(Calendar.YEAR, year)
        // DatePicker months are zero-based, the same as Calendar.MONTH, so no offset is applied.
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.DAY_OF_MONTH, day)

        val locale = Locale.US
        val dateFormatServer = SimpleDateFormat("yyyy-MM-dd", locale)

        // "1" selects the start date, anything else the end date
        if (dateKind == "1") {
            // The stored string is parsed again to build the display text; the US locale keeps
            // month abbreviations in English.
            activity.fromDate = dateFormatServer.format(activity.calendar.time)
            activity.findViewById<TextView>(R.id.fromDateTv).text = SimpleDateFormat("dd MMM yyyy", locale).format(
                SimpleDateFormat("yyyy-MM-dd", locale).parse(activity.fromDate!!)
            )
        } else {
            activity.toDate = dateFormatServer.format(activity.calendar.time)
            activity.findViewById<TextView>(R.id.toDateTv).text = SimpleDateFormat("dd MMM yyyy", locale).format(
                SimpleDateFormat("yyyy-MM-dd", locale).parse(activity.toDate!!)
            )
        }
    }
}
