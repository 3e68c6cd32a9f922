/*
 * Shows a dialog in which the user picks a from date and a to date, starting from the "fromDate"
 * and "toDate" strings passed in the arguments. onCreateDialog fills the labels, builds one
 * DatePickerDialog per date seeded from those strings, and sends taps on the two rows to
 * DatePickerClickListener2, with 0 for the from side and 1 for the to side. The fields are public
 * so those helpers and applyDateRange can read and rewrite fromDate, toDate and the shown text.
 * Pressing Filter hands the current pair to listener and closes the dialog.
 */
package app.kpi.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.formatDateLong
import app.ext.formatDayMonthYear
import androidx.fragment.app.DialogFragment
import app.feature.config.FeatureConfig
import kpi.callbacks.DateRangeListener
import co.evnero.bossemployee.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.DatePickerClickListener2
import unnamed.DateRangeSetListener

class DateFilterDialog : DialogFragment() {

    /**
     * After applyDateRange has run, both dates hold text in dateFormat's yyyy-MM-dd pattern, and
     * the Filter button sends them to listener as they stand.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * Read from the "hideDate" argument and false when it is absent. When true, both pickers lose
     * their day field.
     */
    var hideDate = false
    lateinit var dialogView: View
    /**
     * One calendar is shared. It is filled with the from date and then overwritten with the to
     * date, so each picker must be built before the next fill.
     */
    lateinit var calendar: Calendar
    lateinit var dateFormat: DateFormat

    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog

    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var listener: DateRangeListener

    /**
     * Must be called before Filter is pressed, because listener is lateinit and reading it while
     * unset throws.
     */
    fun setKpiDateFilterListener(listener: DateRangeListener) {
        this.listener = listener
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        // Both date arguments must be present, because the !! throws if either one is missing.
        fromDate = arguments?.getString("fromDate")!!
        toDate = arguments?.getString("toDate")!!
        hideDate = arguments?.getBoolean("hideDate", false) ?: false

        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_date_filter, null)
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits and the pattern fixed whatever the device locale is.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        dialogView.findViewById<TextView>(R.id.fromDateLabelTv).text = getString(R.string.from_date)
        dialogView.findViewById<TextView>(R.id.toDateLabelTv).text = getString(R.string.to_date)

        dialogView.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateLong()
        dialogView.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateLong()

        // The from side is tagged 0 and the to side 1, matching the numbers given to the row click
        // listeners below.
        fromDateSetListener = DateRangeSetListener(0, this)
        toDateSetListener = DateRangeSetListener(1, this)

        calendar[Calendar.YEAR] = fromDate.substring(FeatureConfig.rangeFirst).toInt()
        // Calendar months count from 0, so a parsed month of 3 is stored as 2, which is March.
        calendar[Calendar.MONTH] = fromDate.substring(FeatureConfig.rangeSecond).toInt() - 1
        calendar[Calendar.DATE] = fromDate.substring(FeatureConfig.rangeThird).toInt()
        fromDatePicker = DatePickerDialog(
            requireContext(), AlertDialog.THEME_HOLO_LIGHT, fromDateSetListener,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE]
        )

        calendar[Calendar.YEAR] = toDate.substring(FeatureConfig.rangeFirst).toInt()
        calendar[Calendar.MONTH] = toDate.substring(FeatureConfig.rangeSecond).toInt() - 1
        calendar[Calendar.DATE] = toDate.substring(FeatureConfig.rangeThird).toInt()
        toDatePicker = DatePickerDialog(
            requireContext(), AlertDialog.THEME_HOLO_LIGHT, toDateSetListener,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE]
        )

        // Hide the day spinner so only month and year can be picked
        if (hideDate) {
            // getIdentifier looks up the platform id named "day" and hides that view inside each
            // picker's DatePicker.
            fromDatePicker.datePicker.findViewById<View>(resources.getIdentifier("day", "id", "android")).visibility = View.GONE
            toDatePicker.datePicker.findViewById<View>(resources.getIdentifier("day", "id", "android")).visibility = View.GONE
        }

        dialogView.findViewById<LinearLayout>(R.id.fromDateLl).setOnClickListener(DatePickerClickListener2(0, this))
        dialogView.findViewById<LinearLayout>(R.id.toDateLl).setOnClickListener(DatePickerClickListener2(1, this))

        builder.apply {
            setTitle(R.string.filter_periode)
            setView(dialogView)
            setPositiveButton(R.string.filter) { _, _ ->
                listener.onDateRangeSet(this@DateFilterDialog.fromDate, this@DateFilterDialog.toDate)
                dismiss()
            }
            // A null listener on Cancel just closes the dialog without notifying anyone.
            setNegativeButton(R.string.cancel, null)
        }
        return builder.create()
    }

    companion object {
        // Takes the year of each date and moves the from date to the first day
        // and the to date to the last day of the calendar's current month
        fun DateFilterDialog.applyDateRange(calendar: Calendar) {
            // Only the year is taken from fromDate. The month stays whatever the caller left in
            // calendar.
            calendar[Calendar.YEAR] = fromDate.substring(FeatureConfig.rangeFirst).toInt()
            // For example, with calendar in February and the year set to 2024, getActualMinimum
            // gives day 1 and fromDate becomes 2024-02-01.
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
            fromDate = dateFormat.format(calendar.time)
            // The shown text uses formatDayMonthYear here, while onCreateDialog uses
            // formatDateLong.
            dialogView.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDayMonthYear()

            calendar[Calendar.YEAR] = toDate.substring(FeatureConfig.rangeFirst).toInt()
            // getActualMaximum follows the month and year just set, so February gives 28 or 29 and
            // April gives 30.
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            toDate = dateFormat.format(calendar.time)
            dialogView.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDayMonthYear()
        }
    }
}
