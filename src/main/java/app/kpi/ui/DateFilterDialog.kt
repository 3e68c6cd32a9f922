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
import app.feature.config.FeatureConfig
import kpi.callbacks.DateRangeListener
import co.evnero.bossemployee.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.DatePickerClickListener2
import unnamed.DateRangeSetListener

/**
 * Dialog for choosing a from and a to date. Both dates are kept as "yyyy-MM-dd" text and sent to
 * the listener only when the filter button is pressed.
 */
class DateFilterDialog : d2.n.b.c() {

    private lateinit var fromDate: String
    private lateinit var toDate: String
    private var hideDate = false
    private lateinit var dialogView: View
    private lateinit var calendar: Calendar
    private lateinit var dateFormat: DateFormat

    private lateinit var fromDatePicker: DatePickerDialog
    private lateinit var toDatePicker: DatePickerDialog

    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var listener: DateRangeListener

    @SuppressLint("InflateParams")
    override fun I0(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(u0())

        // Both dates are required: a missing value throws here, before any view is built.
        fromDate = j_3?.getString("fromDate")!!
        toDate = j_3?.getString("toDate")!!
        hideDate = j_3?.getBoolean("hideDate", false) ?: false

        dialogView = t0().layoutInflater.inflate(R.layout.dialog_date_filter, null)
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits ASCII, so the substrings parsed below always read back as
        // numbers, whatever the device locale.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        dialogView.findViewById<TextView>(R.id.fromDateLabelTv).text = A(R.string.from_date)
        dialogView.findViewById<TextView>(R.id.toDateLabelTv).text = A(R.string.to_date)

        dialogView.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateLong()
        dialogView.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateLong()

        // Index 0 is the from side and 1 the to side, matching the click listeners below.
        fromDateSetListener = DateRangeSetListener(0, this)
        toDateSetListener = DateRangeSetListener(1, this)

        // One calendar is reused for both pickers. All three fields are overwritten each time, so
        // nothing from the from date carries over.
        calendar[Calendar.YEAR] = fromDate.substring(FeatureConfig.rangeFirst).toInt()
        // The text month is 1-based and Calendar.MONTH is 0-based, so "03" becomes 2 (March).
        calendar[Calendar.MONTH] = fromDate.substring(FeatureConfig.rangeSecond).toInt() - 1
        calendar[Calendar.DATE] = fromDate.substring(FeatureConfig.rangeThird).toInt()
        fromDatePicker = DatePickerDialog(
            u0(), AlertDialog.THEME_HOLO_LIGHT, fromDateSetListener,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE]
        )

        calendar[Calendar.YEAR] = toDate.substring(FeatureConfig.rangeFirst).toInt()
        calendar[Calendar.MONTH] = toDate.substring(FeatureConfig.rangeSecond).toInt() - 1
        calendar[Calendar.DATE] = toDate.substring(FeatureConfig.rangeThird).toInt()
        toDatePicker = DatePickerDialog(
            u0(), AlertDialog.THEME_HOLO_LIGHT, toDateSetListener,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE]
        )

        // Hide the day spinner so only month and year can be picked
        if (hideDate) {
            fromDatePicker.datePicker.findViewById<View>(u().getIdentifier("day", "id", "android")).visibility = View.GONE
            toDatePicker.datePicker.findViewById<View>(u().getIdentifier("day", "id", "android")).visibility = View.GONE
        }

        dialogView.findViewById<LinearLayout>(R.id.fromDateLl).setOnClickListener(DatePickerClickListener2(0, this))
        dialogView.findViewById<LinearLayout>(R.id.toDateLl).setOnClickListener(DatePickerClickListener2(1, this))

        builder.apply {
            setTitle(R.string.filter_periode)
            setView(dialogView)
            // Sends whatever the two fields hold when pressed. The listener must be assigned
            // before then, or this throws.
            setPositiveButton(R.string.filter) { _, _ ->
                listener.onDateRangeSet(this@DateFilterDialog.fromDate, this@DateFilterDialog.toDate)
                H0(false, false)
            }
            // A null handler means cancel only closes the dialog, and the listener is never
            // called.
            setNegativeButton(R.string.cancel, null)
        }
        return builder.create()
    }

    companion object {
        // Takes the year of each date and moves the from date to the first day
        // and the to date to the last day of the calendar's current month
        fun DateFilterDialog.applyDateRange(calendar: Calendar) {
            calendar[Calendar.YEAR] = fromDate.substring(FeatureConfig.rangeFirst).toInt()
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
            // Written back through dateFormat so the next parse by substring still finds
            // "yyyy-MM-dd".
            fromDate = dateFormat.format(calendar.time)
            dialogView.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDayMonthYear()

            calendar[Calendar.YEAR] = toDate.substring(FeatureConfig.rangeFirst).toInt()
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            toDate = dateFormat.format(calendar.time)
            dialogView.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDayMonthYear()
        }
    }
}
