/*
 * Lets the user pick a from and to date and returns both strings to listener on apply. The
 * argument strings are parsed into two Calendars, shown in the text views, and used to seed two
 * DatePickerDialogs. Tapping a text view shows its picker through DatePickerShowListener, and
 * picks go to DateSetListener. Both are given this dialog and an index, 0 for from and 1 for to.
 */
package app.cashflow.filter2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ext.formatDayMonthYear
import app.feature.config.FeatureConfig
import co.evnero.bossemployee.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import unnamed.DatePickerShowListener
import unnamed.DateSetListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateRangeDialog : DialogFragment() {

    lateinit var listener: DateRangeListener
    lateinit var dialogView: View

    /**
     * Apply passes these strings, not the calendars, to listener.
     */
    lateinit var fromDate: String
    lateinit var toDate: String

    lateinit var fromDateCalendar: Calendar
    lateinit var toDateCalendar: Calendar

    lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener

    var fromDatePicker: DatePickerDialog? = null
    var toDatePicker: DatePickerDialog? = null

    @SuppressLint("InflateParams")
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_statistic_date, null)

        fromDate = arguments?.getString("fromDate")!!
        toDate = arguments?.getString("toDate")!!

        // Locale.US keeps the formatted digits ASCII; the same format goes to both DateSetListener
        // instances.
        val outgoingFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        fromDateCalendar = Calendar.getInstance()
        toDateCalendar = Calendar.getInstance()

        // Each FeatureConfig range cuts the year, month or day out of the string. Calendar months
        // start at 0, so "03" becomes 2. The time of day stays the current time.
        fromDateCalendar.set(
            fromDate.substring(FeatureConfig.rangeFirst).toInt(),
            fromDate.substring(FeatureConfig.rangeSecond).toInt() - 1,
            fromDate.substring(FeatureConfig.rangeThird).toInt()
        )

        toDateCalendar.set(
            toDate.substring(FeatureConfig.rangeFirst).toInt(),
            toDate.substring(FeatureConfig.rangeSecond).toInt() - 1,
            toDate.substring(FeatureConfig.rangeThird).toInt()
        )

        // The shown text is the calendar date rendered as yyyy-MM-dd and then passed through
        // formatDayMonthYear.
        dialogView.findViewById<TextView>(R.id.cashFlowStatsFromDateTv).text = outgoingFormat.format(fromDateCalendar.time).formatDayMonthYear()

        dialogView.findViewById<TextView>(R.id.cashFlowStatsToDateTv).text = outgoingFormat.format(toDateCalendar.time).formatDayMonthYear()

        fromDateSetListener = DateSetListener(0, this, outgoingFormat)
        toDateSetListener = DateSetListener(1, this, outgoingFormat)

        // Both pickers are built up front with their calendar's date and are shown only when a
        // text view is tapped.
        fromDatePicker = DatePickerDialog(
            requireContext(),
            DatePickerDialog.THEME_HOLO_LIGHT,
            fromDateSetListener,
            fromDateCalendar.get(Calendar.YEAR),
            fromDateCalendar.get(Calendar.MONTH),
            fromDateCalendar.get(Calendar.DAY_OF_MONTH)
        )

        toDatePicker = DatePickerDialog(
            requireContext(),
            DatePickerDialog.THEME_HOLO_LIGHT,
            toDateSetListener,
            toDateCalendar.get(Calendar.YEAR),
            toDateCalendar.get(Calendar.MONTH),
            toDateCalendar.get(Calendar.DAY_OF_MONTH)
        )

        dialogView.findViewById<TextView>(R.id.cashFlowStatsFromDateTv).setOnClickListener(DatePickerShowListener(0, this))

        dialogView.findViewById<TextView>(R.id.cashFlowStatsToDateTv).setOnClickListener(DatePickerShowListener(1, this))

        builder.setView(dialogView)

        // listener must be set before this, since an unset lateinit throws here.
        builder.setPositiveButton(R.string.apply) { _, _ ->
            listener.onDatesSelected(fromDate, toDate)
            dismiss()
        }

        builder.setNegativeButton(R.string.cancel, null)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
