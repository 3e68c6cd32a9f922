/*
 * Lets the user turn a date range filter on or off and pick its start and end days. The fromDate
 * and toDate extras are expected as yyyy-MM-dd and seed the switch and two DatePickerDialogs.
 * Tapping a row opens its dialog, whose listener writes the chosen day back as yyyy-MM-dd into
 * fromDate or toDate and updates the row text. setDateFilterEnabled greys out and disables both
 * rows while the switch is off. The switch and confirm button are handed to LeadDateToggleListener
 * and LeadDateConfirmListener.
 */
package co.evnero.bossemployee.module.crm.leadlist.filter

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import app.main2.BaseActivity
import app.crm.leadfilter.ui.LeadDateConfirmListener
import app.crm.leadfilter.ui.LeadDateToggleListener
import app.ext.formatDayMonthYear
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.activity_filter_lead_date.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FilterLeadDateActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * One Calendar seeds both dialogs and takes every picked date, so each use overwrites what the
     * previous one left.
     */
    lateinit var calendar: Calendar
    /**
     * Fixed pattern and US locale give the yyyy-MM-dd shape that the substring parsing in onCreate
     * reads.
     */
    lateinit var dateFormat: DateFormat
    lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    /**
     * Both dates stay null until an extra or a picked day sets them.
     */
    @JvmField
    var fromDate: String? = null
    @JvmField
    var toDate: String? = null

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_filter_lead_date)
        fromDate = intent.getStringExtra("fromDate")
        toDate = intent.getStringExtra("toDate")
        setSupportActionBar(toolbarFilterTb)
        supportActionBar!!.apply {
            title = getString(R.string.date)
            setDisplayHomeAsUpEnabled(true)
        }
        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Toggle
        toolbarSwitch.apply {
            // The switch starts on only when both dates came in. This runs before the toggle
            // listener is attached on the lines below, so that listener does not see it.
            isChecked = fromDate != null && toDate != null
            setDateFilterEnabled(isChecked)
        }

        fromDateSetListener = FilterDateSetListener(0, this)
        toDateSetListener = FilterDateSetListener(1, this)

        // Year is characters 0 to 4, month 5 to 7 and day 8 to 10. A month of "07" becomes 6
        // because Calendar months start at 0.
        fromDate?.also {
            val year = it.substring(0, 4)
            calendar.set(Calendar.YEAR, Integer.parseInt(year))
            val month = it.substring(5, 7)
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1)
            val day = it.substring(8, 10)
            calendar.set(Calendar.DATE, Integer.parseInt(day))
        }
        // Built from the calendar as it stands now, so the dialog opens on fromDate, or on today
        // when there is none.
        fromDatePicker = DatePickerDialog(
            this,
            AlertDialog.THEME_HOLO_LIGHT,
            fromDateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        )
        // Overwrites the shared calendar. With no toDate, the to dialog opens on fromDate's day
        // rather than today.
        toDate?.also {
            val year = it.substring(0, 4)
            calendar.set(Calendar.YEAR, Integer.parseInt(year))
            val month = it.substring(5, 7)
            calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1)
            val day = it.substring(8, 10)
            calendar.set(Calendar.DATE, Integer.parseInt(day))
        }
        toDatePicker = DatePickerDialog(
            this,
            AlertDialog.THEME_HOLO_LIGHT,
            toDateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        )
        filterFromDateRl.setOnClickListener(FilterDatePickerClickListener(0, this))
        filterToDateRl.setOnClickListener(FilterDatePickerClickListener(1, this))
        toolbarSwitch.setOnCheckedChangeListener(LeadDateToggleListener(this))
        activateFilterBt.setOnClickListener(LeadDateConfirmListener(this))
        // Set again after the toggle listener is attached. The value equals the one set earlier,
        // and a switch only notifies on an actual change.
        toolbarSwitch.isChecked = fromDate != null && toDate != null
    }

    /**
     * When on, each stored date is shown, or "-" when it is blank. When off, both rows show "-"
     * without clearing fromDate or toDate, so switching back on shows them again.
     */
    fun setDateFilterEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            filterFromDateTv.text =
                if (fromDate.isNullOrBlank()) "-" else fromDate!!.formatDayMonthYear()
            filterToDateTv.text =
                if (toDate.isNullOrBlank()) "-" else toDate!!.formatDayMonthYear()

            filterFromDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            filterToDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))

            filterFromDateRl.isEnabled = true
            filterToDateRl.isEnabled = true
        } else {
            filterFromDateTv.text = "-"
            filterToDateTv.text = "-"
            filterFromDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGray))
            filterToDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGray))

            filterFromDateRl.isEnabled = false
            filterToDateRl.isEnabled = false
        }
    }

    // Stores the picked date (0 = from, 1 = to) and shows it
    private class FilterDateSetListener(
        private val handleId: Int, private val activity: FilterLeadDateActivity
    ) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            // The dialog's month is zero-based like Calendar's, so it needs no adjustment before
            // being formatted.
            activity.calendar.set(year, month, dayOfMonth)
            val date = activity.dateFormat.format(activity.calendar.time)
            when (handleId) {
                0 -> {
                    activity.fromDate = date
                    activity.filterFromDateTv.text = date.formatDayMonthYear()
                }
                1 -> {
                    activity.toDate = date
                    activity.filterToDateTv.text = date.formatDayMonthYear()
                }
            }
        }
    }

    // Opens the picker (0 = from, 1 = to)
    private class FilterDatePickerClickListener(
        private val handleId: Int, private val activity: FilterLeadDateActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (handleId) {
                // Each dialog opens on the day it was built with or last set to, not on the text
                // shown in the row.
                0 -> activity.fromDatePicker.show()
                1 -> activity.toDatePicker.show()
            }
        }
    }
}
