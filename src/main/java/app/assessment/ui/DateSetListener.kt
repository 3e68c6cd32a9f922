/*
 * Takes the date chosen in AddTaskFragment's dialog and stores it as yyyy-MM-dd in the fragment's
 * startDate or finishDate, according to pickerTarget. It then shows the date on the tapped label
 * as "dd MMM yyyy" with the filled style and the matching icon.
 */
package app.assessment.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import co.evnero.bossemployee.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateSetListener(
    private val fragment: AddTaskFragment,
    private val calendar: Calendar,
    private val dateView: TextView
): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        picker: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // DatePicker months are zero-based, like Calendar.MONTH, so month is passed through
        // unchanged.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The date is stored before the label text changes, so the fragment's watcher, fired by
        // that text change, already sees the new value.
        if (fragment.pickerTarget == 1) fragment.startDate = sdf.format(calendar.time)
        else fragment.finishDate = sdf.format(calendar.time)

        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(sdf.format(calendar.time))
        // Locale.US keeps the short month name in English whatever the device locale is.
        dateView.text = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date)

        dateView.setTextColor(getColor(fragment.requireActivity(), R.color.colorWhite))
        dateView.background = fragment.requireContext().getDrawable(R.drawable.background_primary)
        dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (fragment.pickerTarget == 1) R.drawable.ic_event_white else R.drawable.ic_event_busy_white, 0, 0, 0)
    }
}
