/*
 * Shows a dialog for choosing a date range and reports it to a DateFilterListener when the filter
 * button is pressed. Before the dialog is created the caller must set listener and put fromDate
 * and toDate in the arguments; hideDate hides the day column. Tapping either row opens that row's
 * own date picker. A picked date replaces that end of the range unless it lies after today, in
 * which case updateDateRange reworks both ends instead. A single Calendar is reused to seed both
 * pickers and to build every picked date.
 */
package app.crm.chart.more

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.formatDayMonthYear
import app.model.DateConstants
import co.evnero.bossemployee.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateFilterDialog: DialogFragment() {

    /**
     * Must be assigned before the filter button is pressed, because a lateinit property throws if
     * it is read while unset.
     */
    lateinit var listener: DateFilterListener
    lateinit var fromDate: String
    lateinit var toDate: String
    /**
     * Shared by both picker callbacks and updateDateRange, so each callback overwrites the year,
     * month and day before it reads a date.
     */
    lateinit var calendar: Calendar
    lateinit var dateFormat: DateFormat
    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    var hideDate: Boolean = false
    lateinit var dialogview: View

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Both date arguments are required, and a missing one throws here.
        fromDate = arguments?.getString("fromDate")!!
        toDate = arguments?.getString("toDate")!!
        hideDate = arguments?.getBoolean("hideDate", false) ?: false
        val inflater = requireActivity().layoutInflater
        dialogview = inflater.inflate(R.layout.dialog_date_filter, null)
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits in ASCII so the formatted date can be parsed as an integer
        // below.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        dialogview.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDayMonthYear()
        dialogview.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDayMonthYear()
        fromDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            var currentDate = dateFormat.format(Calendar.getInstance().time)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val pickerDate = dateFormat.format(calendar.time)
            // Removing the dashes turns yyyy-MM-dd into a yyyyMMdd number whose order matches date
            // order, so a single integer comparison tells whether the pick lies after today.
            val intPickerDate = pickerDate.replace("-", "").toInt()
            val intCurrentDate = currentDate.replace("-", "").toInt()

            if (intPickerDate > intCurrentDate) {
                // Inside the lambda, this is the dialog itself. The rejected pick is left in
                // calendar so that updateDateRange can reuse its month.
                updateDateRange(this, calendar)
            } else {
                fromDate =  pickerDate
                dialogview.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDayMonthYear()
            }
        }
        toDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            var currentDate = dateFormat.format(Calendar.getInstance().time)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val pickerDate = dateFormat.format(calendar.time)
            val intPickerDate = pickerDate.replace("-", "").toInt()
            val intCurrentDate = currentDate.replace("-", "").toInt()

            if (intPickerDate > intCurrentDate) {
                // A future pick for the end date goes through the same range rework as a future
                // pick for the start date.
                updateDateRange(this, calendar)
            } else {
                toDate =  pickerDate
                dialogview.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDayMonthYear()
            }

        }
        // from date
        calendar.set(Calendar.YEAR, fromDate.substring(DateConstants.yearRange).toInt())
        // Calendar months start at zero, so the month parsed from the string is lowered by one.
        calendar.set(Calendar.MONTH, fromDate.substring(DateConstants.monthRange).toInt() - 1)
        calendar.set(Calendar.DAY_OF_MONTH, fromDate.substring(DateConstants.dayRange).toInt())
        // Each picker is created once with the date current at this point, and it is not reseeded
        // when a callback or updateDateRange changes the range later.
        fromDatePicker = DatePickerDialog(
                requireContext(),
                DatePickerDialog.THEME_HOLO_LIGHT,
                fromDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE))
        // to date
        calendar.set(Calendar.YEAR, toDate.substring(DateConstants.yearRange).toInt())
        calendar.set(Calendar.MONTH, toDate.substring(DateConstants.monthRange).toInt() - 1)
        calendar.set(Calendar.DAY_OF_MONTH, toDate.substring(DateConstants.dayRange).toInt())
        toDatePicker = DatePickerDialog(
                requireContext(),
                DatePickerDialog.THEME_HOLO_LIGHT,
                toDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE))

        // hide the day column of both pickers
        if (hideDate) {
            // The day column is found by the platform's "day" view id inside each picker's
            // DatePicker.
            fromDatePicker.datePicker.findViewById<View>(resources.getIdentifier("day", "id", "android")).visibility = View.GONE
            toDatePicker.datePicker.findViewById<View>(resources.getIdentifier("day", "id", "android")).visibility = View.GONE
        }

        dialogview.findViewById<LinearLayout>(R.id.fromDateLl).setOnClickListener {
            fromDatePicker.show()
        }
        dialogview.findViewById<LinearLayout>(R.id.toDateLl).setOnClickListener {
            toDatePicker.show()
        }
        // The filter button reports fromDate and toDate as the dialog currently holds them, while
        // cancel closes without notifying the listener.
        builder.setView(dialogview)
                .setPositiveButton(R.string.filter, { dialogInterface, i ->
                    listener.onDateRangeSelected(fromDate, toDate)
                    dismiss()
                })
                .setNegativeButton(R.string.cancel, null)
        return builder.create()
    }

    companion object {
        // Keeps the calendar's month, takes the year of each date and moves the from date
        // to the first and the to date to the last day of that month
        fun updateDateRange(filterDialog: DateFilterDialog, calendar: Calendar) {
            // from date
            val yearRange = DateConstants.yearRange
            // The calendar still holds the rejected future pick, so its month is kept while the
            // year comes from the current fromDate.
            val fromYear = filterDialog.fromDate.substring(yearRange)
            calendar.set(Calendar.YEAR, fromYear.toInt())
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
            filterDialog.fromDate = filterDialog.dateFormat.format(calendar.time)
            filterDialog.dialogview.findViewById<TextView>(R.id.fromDateTv).text = filterDialog.fromDate.formatDayMonthYear()

            // to date
            val toYear = filterDialog.toDate.substring(yearRange)
            // The calendar now holds the new start date, so the end date gets the same month. The
            // maximum is read after the year is set, so February ends on 28 or 29 as that year
            // requires.
            calendar.set(Calendar.YEAR, toYear.toInt())
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            filterDialog.toDate = filterDialog.dateFormat.format(calendar.time)
            filterDialog.dialogview.findViewById<TextView>(R.id.toDateTv).text = filterDialog.toDate.formatDayMonthYear()
        }
    }

}
