/*
 * Dialog for editing a from/to date range that arrives as arguments and is returned through a
 * DateRangeListener. Both dates come in as yyyy-MM-dd strings and are parsed into Calendars that
 * seed two DatePickerDialogs. Each pick rewrites the matching string and its label. The arguments
 * must hold both keys or creation throws, and the listener must be assigned before the define
 * button is pressed.
 */
package app.cashflow.filter

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PeriodDialog: DialogFragment() {
    /**
     * Lateinit, so pressing the define button before the caller assigns it throws.
     */
    lateinit var listener: DateRangeListener
    lateinit var selectedFromDate: String
    lateinit var selectedToDate: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.define_the_period))

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_search_date, null)
        this.selectedFromDate = this.arguments?.getString("fromDate")!!
        this.selectedToDate = this.arguments?.getString("toDate")!!

        val fromDateTv = view.findViewById<TextView>(R.id.fromDateTv).apply {
            text = selectedFromDate.formatDayMonthYear()
        }
        val toDateTv = view.findViewById<TextView>(R.id.toDateTv).apply {
            text = selectedToDate.formatDayMonthYear()
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Selected dates are held as yyyy-MM-dd strings
        val fromCalendar = Calendar.getInstance().apply {
            val year = selectedFromDate.substring(0..3).toInt()
            // Calendar months are zero-based, so a month field of 07 becomes 6.
            val month = selectedFromDate.substring(5..6).toInt() - 1
            val day = selectedFromDate.substring(8..9).toInt()
            set(year, month, day)
        }

        val toCalendar = Calendar.getInstance().apply {
            val year = selectedToDate.substring(0..3).toInt()
            val month = selectedToDate.substring(5..6).toInt() - 1
            val day = selectedToDate.substring(8..9).toInt()
            set(year, month, day)
        }

        // The picker opens on the parsed date, and its callback month is already zero-based, so it
        // goes straight into set.
        val fromDatePicker = DatePickerDialog(
            requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            { _, year, month, dayOfMonth ->
                fromCalendar.set(year, month, dayOfMonth)
                // Formatted with a US locale so the stored string keeps ASCII digits in the
                // yyyy-MM-dd shape the listener receives.
                selectedFromDate = dateFormat.format(fromCalendar.time)
                fromDateTv.text = selectedFromDate.formatDayMonthYear()
            },
            fromCalendar.get(Calendar.YEAR),
            fromCalendar.get(Calendar.MONTH),
            fromCalendar.get(Calendar.DAY_OF_MONTH)
        )

        val toDatePicker = DatePickerDialog(
            requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            { _, year, month, dayOfMonth ->
                toCalendar.set(year, month, dayOfMonth)
                selectedToDate = dateFormat.format(toCalendar.time)
                toDateTv.text = selectedToDate.formatDayMonthYear()
            },
            toCalendar.get(Calendar.YEAR),
            toCalendar.get(Calendar.MONTH),
            toCalendar.get(Calendar.DAY_OF_MONTH)
        )

        fromDateTv.setOnClickListener {
            fromDatePicker.show()
        }

        toDateTv.setOnClickListener {
            toDatePicker.show()
        }

        view.findViewById<Button>(R.id.definePeriodBt).setOnClickListener {
            // Sends the current strings, which are still the original arguments if no picker was
            // used.
            listener.onDateRangeSet(selectedFromDate, selectedToDate)
            dismiss()
        }

        builder.setView(view)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
