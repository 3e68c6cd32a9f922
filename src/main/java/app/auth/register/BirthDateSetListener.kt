/*
 * Handles a date picked on the registration form. It writes the day into the shared Calendar,
 * stores it on the activity in the given format, and shows a readable form of it in birthDateTv.
 */
package app.auth.register

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.authentication.RegisterFormActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BirthDateSetListener(val activity: RegisterFormActivity, val calendar: Calendar, val dateFormat: SimpleDateFormat) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(panel: DatePicker?, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // The picker's month is zero-based, as Calendar expects, so it is set without adjustment.
        activity.birthDate = dateFormat.format(calendar.time)
        // show the picked date as e.g. "01 Jan 2000"
        val parsedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateFormat.format(calendar.time))!!
        // The formatted text is parsed again as yyyy-MM-dd, so dateFormat must produce that
        // pattern or parse throws.
        activity.findViewById<TextView>(R.id.birthDateTv).text = SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsedDate)
    }
}
