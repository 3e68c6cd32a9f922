/*
 * Lets the user keep weekly clock reminders for four log types: check in, break out, break in and
 * check out. Each type has one time and a set of weekdays, and its alarms are set and cancelled
 * through ReminderAlarmScheduler. Times live in four view-model fields, and the per-day flags plus
 * a list of alarm ids live in viewModel.persistLocalStorage. onCreate restores both into the
 * switches and day labels, a row click opens showTimePickerDialog, and turning a switch off
 * cancels that type's seven alarms and clears its state. A use-schedule checkbox either starts a
 * schedule refresh or, when unchecked, runs applyScheduleToViews, which sends every type and day
 * through scheduleDayAlarm; two flags let code change that checkbox without the listener treating
 * it as a user tap.
 */
package co.evnero.bossemployee.module.settings.reminder

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.main2.BaseActivity
import app.reminder.DismissClickListener
import app.reminder.ReminderAlarmScheduler
import app.reminder.ReminderSaveClickListener
import app.reminder.ReminderViewModel
import app.reminder.ScheduleObserver
import app.ext.formatShortTime
import app.ext.setGone
import app.ext.setUsed as setTextStyle
import app.ext.setVisible
import app.ext.toast as showToast
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.helper.enums.LogType
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * Companion functions take the activity as an argument and reach its views, view model and
 * schedule through public members; ScheduleObserver and ReminderSaveClickListener are also handed
 * this instance.
 */
class ReminderActivity : BaseActivity() {

    /**
     * Resolved lazily by Koin's viewModel delegate on first access. It carries the four reminder
     * times (weeklyTime for check in, repeatTime for break out, reminderTime for break in,
     * monthlyTime for check out), the useSchedule flag, and persistLocalStorage with the per-day
     * flags and the alarm id list.
     */
    val viewModel: ReminderViewModel by viewModel()
    /**
     * Set in onCreate; showTimePickerDialog uses its hour and minute as the picker's starting
     * value whenever no time is stored for the chosen type.
     */
    lateinit var calendar: Calendar
    /**
     * Must hold a schedule with non-null checkIn, breakOut, breakIn and checkOut before
     * applyScheduleToViews runs with isEnable true, because that path reads each of them with !!.
     * No code in this class assigns it.
     */
    var schedule: ScheduleResponse? = null

    /**
     * Created in onCreate before any click or check listener is attached, so every handler that
     * schedules or cancels alarms finds it initialised.
     */
    lateinit var alarmService: ReminderAlarmScheduler

    /**
     * Set in onCreate just before the use-schedule box is checked in code, so that callback
     * returns early instead of showing the loader and refreshing the schedule. Any uncheck of the
     * box clears it again.
     */
    var scheduleToggleLocked = false
    /**
     * Set by a per-type switch just before it unchecks the use-schedule box, so the nested
     * callback skips the full clear of all four types. applyScheduleToViews resets it to false
     * when it finishes.
     */
    var scheduleToggleUpdating = false

    /**
     * Handles the toolbar's up arrow enabled in onCreate by running the back action, then returns
     * whatever the base implementation returns.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Finds the weekday label in the row for type, keyed by the id of a day check box from the
     * reminder dialog layout. Rows are numbered by type: 1 check in, 2 break out, 3 break in, 4
     * check out, so CHECK_OUT with friCb gives fri4Txt. An unmatched box id or type yields a new
     * TextView that is not in the layout, so styling it changes nothing on screen.
     */
    fun getDayTextView(type: LogType, checkBox: CheckBox): TextView {
        return when (type) {
            LogType.BREAK_IN -> {
                when (checkBox.id) {
                    R.id.sunCb -> findViewById(R.id.sun3Txt)
                    R.id.monCb -> findViewById(R.id.mon3Txt)
                    R.id.tueCb -> findViewById(R.id.tue3Txt)
                    R.id.wedCb -> findViewById(R.id.wed3Txt)
                    R.id.thuCb -> findViewById(R.id.thu3Txt)
                    R.id.friCb -> findViewById(R.id.fri3Txt)
                    R.id.satCb -> findViewById(R.id.sat3Txt)
                    else -> TextView(this)
                }
            }
            LogType.BREAK_OUT -> {
                when (checkBox.id) {
                    R.id.sunCb -> findViewById(R.id.sun2Txt)
                    R.id.monCb -> findViewById(R.id.mon2Txt)
                    R.id.tueCb -> findViewById(R.id.tue2Txt)
                    R.id.wedCb -> findViewById(R.id.wed2Txt)
                    R.id.thuCb -> findViewById(R.id.thu2Txt)
                    R.id.friCb -> findViewById(R.id.fri2Txt)
                    R.id.satCb -> findViewById(R.id.sat2Txt)
                    else -> TextView(this)
                }
            }
            LogType.CHECK_IN -> {
                when (checkBox.id) {
                    R.id.sunCb -> findViewById(R.id.sun1Txt)
                    R.id.monCb -> findViewById(R.id.mon1Txt)
                    R.id.tueCb -> findViewById(R.id.tue1Txt)
                    R.id.wedCb -> findViewById(R.id.wed1Txt)
                    R.id.thuCb -> findViewById(R.id.thu1Txt)
                    R.id.friCb -> findViewById(R.id.fri1Txt)
                    R.id.satCb -> findViewById(R.id.sat1Txt)
                    else -> TextView(this)
                }
            }
            LogType.CHECK_OUT -> {
                when (checkBox.id) {
                    R.id.sunCb -> findViewById(R.id.sun4Txt)
                    R.id.monCb -> findViewById(R.id.mon4Txt)
                    R.id.tueCb -> findViewById(R.id.tue4Txt)
                    R.id.wedCb -> findViewById(R.id.wed4Txt)
                    R.id.thuCb -> findViewById(R.id.thu4Txt)
                    R.id.friCb -> findViewById(R.id.fri4Txt)
                    R.id.satCb -> findViewById(R.id.sat4Txt)
                    else -> TextView(this)
                }
            }
            else -> {
                // Overtime types and any other type outside the four rows also get a detached
                // label.
                TextView(this)
            }
        }
    }

    /**
     * Gives the alarm request code for one type and weekday. The tens digit is the type (1 check
     * in, 2 break out, 3 break in, 4 check out) and the units digit is the day, from 1 for Sunday
     * to 7 for Saturday, so BREAK_IN with wedCb gives 34. These values must stay equal to the
     * literal codes the switch handlers cancel. An unmatched box id or type gives 0.
     */
    fun getDayRequestCode(type: LogType, checkBox: CheckBox): Int {
        return when (type) {
            LogType.BREAK_IN -> {
                when (checkBox.id) {
                    R.id.sunCb -> 31
                    R.id.monCb -> 32
                    R.id.tueCb -> 33
                    R.id.wedCb -> 34
                    R.id.thuCb -> 35
                    R.id.friCb -> 36
                    R.id.satCb -> 37
                    else -> 0
                }
            }
            LogType.BREAK_OUT -> {
                when (checkBox.id) {
                    R.id.sunCb -> 21
                    R.id.monCb -> 22
                    R.id.tueCb -> 23
                    R.id.wedCb -> 24
                    R.id.thuCb -> 25
                    R.id.friCb -> 26
                    R.id.satCb -> 27
                    else -> 0
                }
            }
            LogType.CHECK_IN -> {
                when (checkBox.id) {
                    R.id.sunCb -> 11
                    R.id.monCb -> 12
                    R.id.tueCb -> 13
                    R.id.wedCb -> 14
                    R.id.thuCb -> 15
                    R.id.friCb -> 16
                    R.id.satCb -> 17
                    else -> 0
                }
            }
            LogType.CHECK_OUT -> {
                when (checkBox.id) {
                    R.id.sunCb -> 41
                    R.id.monCb -> 42
                    R.id.tueCb -> 43
                    R.id.wedCb -> 44
                    R.id.thuCb -> 45
                    R.id.friCb -> 46
                    R.id.satCb -> 47
                    else -> 0
                }
            }
            else -> {
                // Overtime and other types get 0, which falls outside every range of codes the
                // switch handlers cancel.
                0
            }
        }
    }

    /**
     * Sets or cancels one weekly alarm, restyles its day label, stores the day flag for type, and
     * adds or removes the day's code in the persisted alarm id list. time is parsed only when
     * isEnableAlarm is true, so callers that disable can pass an empty string. requestCode drives
     * the alarm call, while the id list uses getDayRequestCode(type, checkBox), so callers pass
     * the code for the same box to keep the two in step.
     */
    fun scheduleDayAlarm(
        isEnableAlarm: Boolean,
        requestCode: Int,
        type: LogType,
        time: String,
        dayTextView: TextView,
        checkBox: CheckBox,
        calendarDay: Int
    ) {
        if (!isEnableAlarm) {
            // Cancelling is keyed by request code alone; time and calendarDay are not read on this
            // path.
            alarmService.cancelAlarm(requestCode)
        } else {
            // The hour and minute come from the first two ':'-separated parts, so "08:30" and
            // "08:30:00" both give 8 and 30. A string with fewer than two parts, or with non-digit
            // parts, throws here.
            val split = time.split(":")
            // A fresh Calendar starts at the current instant, and only the weekday and time-of-day
            // fields below are overwritten, so the year and week come from the current date.
            val calendar = Calendar.getInstance()

            // calendarDay is one of Calendar.SUNDAY through Calendar.SATURDAY, as
            // applyScheduleToViews passes it, and must match the day of checkBox for the stored
            // flag to describe the same day.
            calendar.set(Calendar.DAY_OF_WEEK, calendarDay)
            calendar.set(Calendar.HOUR_OF_DAY, split[0].toInt())
            calendar.set(Calendar.MINUTE, split[1].toInt())
            // Zeroing seconds and milliseconds puts the trigger exactly on the chosen minute.
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            Log.d("SetAlarm", "setAlarm: $calendarDay ${calendar.timeInMillis}")

            var alarmTime = calendar.timeInMillis

            // When the schedule option is on, the alarm is moved 300000 ms, which is five minutes,
            // earlier: a check-in time of 08:30 triggers at 08:25. A null useSchedule counts as
            // off.
            if (viewModel.useSchedule != null) {
                if (viewModel.useSchedule!!) {
                    alarmTime -= 300000
                }
            }

            // The notification label comes from a six-entry map of log types, and any type outside
            // those keys would make the !! throw. The two empty strings and requestCode are passed
            // straight to scheduleAlarm.
            alarmService.scheduleAlarm(
                alarmTime,
                hashMapOf(
                    Pair(LogType.CHECK_IN, "Check In"),
                    Pair(LogType.CHECK_OUT, "Check Out"),
                    Pair(LogType.BREAK_IN, "Break In"),
                    Pair(LogType.BREAK_OUT, "Break Out"),
                    Pair(LogType.OVERTIME_IN, "Overtime In"),
                    Pair(LogType.OVERTIME_OUT, "Overtime Out")
                )[type]!!,
                "",
                "",
                requestCode
            )
        }

        // The label is restyled on both the enable and cancel paths, and before the type check
        // below, so it is updated even when the bookkeeping returns early.
        dayTextView.setTextStyle(this, isEnableAlarm)
        // Each type and weekday has its own stored flag; onCreate and showTimePickerDialog read
        // these same flags back, and the switch handlers clear them.
        val prefs = viewModel.persistLocalStorage

        // A type other than the four handled here returns at the else branch before the alarm id
        // list is read or written.
        when (type) {
            LogType.BREAK_IN -> {
                when (checkBox.id) {
                    R.id.sunCb -> prefs.setBreakInSun(isEnableAlarm)
                    R.id.monCb -> prefs.setBreakInMon(isEnableAlarm)
                    R.id.tueCb -> prefs.setBreakInTue(isEnableAlarm)
                    R.id.wedCb -> prefs.setBreakInWed(isEnableAlarm)
                    R.id.thuCb -> prefs.setBreakInThu(isEnableAlarm)
                    R.id.friCb -> prefs.setBreakInFri(isEnableAlarm)
                    R.id.satCb -> prefs.setBreakInSat(isEnableAlarm)
                }
            }
            LogType.BREAK_OUT -> {
                when (checkBox.id) {
                    R.id.sunCb -> prefs.setBreakOutSun(isEnableAlarm)
                    R.id.monCb -> prefs.setBreakOutMon(isEnableAlarm)
                    R.id.tueCb -> prefs.setBreakOutTue(isEnableAlarm)
                    R.id.wedCb -> prefs.setBreakOutWed(isEnableAlarm)
                    R.id.thuCb -> prefs.setBreakOutThu(isEnableAlarm)
                    R.id.friCb -> prefs.setBreakOutFri(isEnableAlarm)
                    R.id.satCb -> prefs.setBreakOutSat(isEnableAlarm)
                }
            }
            LogType.CHECK_IN -> {
                when (checkBox.id) {
                    R.id.sunCb -> prefs.setCheckInSun(isEnableAlarm)
                    R.id.monCb -> prefs.setCheckInMon(isEnableAlarm)
                    R.id.tueCb -> prefs.setCheckInTue(isEnableAlarm)
                    R.id.wedCb -> prefs.setCheckInWed(isEnableAlarm)
                    R.id.thuCb -> prefs.setCheckInThu(isEnableAlarm)
                    R.id.friCb -> prefs.setCheckInFri(isEnableAlarm)
                    R.id.satCb -> prefs.setCheckInSat(isEnableAlarm)
                }
            }
            LogType.CHECK_OUT -> {
                when (checkBox.id) {
                    R.id.sunCb -> prefs.setCheckOutSun(isEnableAlarm)
                    R.id.monCb -> prefs.setCheckOutMon(isEnableAlarm)
                    R.id.tueCb -> prefs.setCheckOutTue(isEnableAlarm)
                    R.id.wedCb -> prefs.setCheckOutWed(isEnableAlarm)
                    R.id.thuCb -> prefs.setCheckOutThu(isEnableAlarm)
                    R.id.friCb -> prefs.setCheckOutFri(isEnableAlarm)
                    R.id.satCb -> prefs.setCheckOutSat(isEnableAlarm)
                }
            }
            else -> return
        }

        // Recomputed from type and box rather than taken from requestCode; for the four types and
        // seven days the list holds values from 11 to 47.
        val requestCodeDay = getDayRequestCode(type, checkBox)
        var alarmIds = arrayListOf<Int>()

        // A null or empty stored list leaves the new empty list in place, so enabling the first
        // day starts a list with one entry.
        if (!viewModel.persistLocalStorage.getAlarmIds().isNullOrEmpty()) {
            alarmIds = viewModel.persistLocalStorage.getAlarmIds()!!
        }

        if (isEnableAlarm) {
            Log.d("BOSSSA", "saveIdsAlarm: 1 requestCode: $requestCodeDay")
            // An id already in the list returns at once, which skips the write below; enabling the
            // same day twice leaves a single entry.
            if (alarmIds.contains(requestCodeDay)) return
            Log.d("BOSSSA", "saveIdsAlarm: 2 requestCode: $requestCodeDay")
            alarmIds.add(requestCodeDay)
        } else {
            Log.d("BOSSSA", "saveIdsAlarm: 3 requestCode: $requestCodeDay")
            // On a list of Int, Kotlin's remove takes the element, not an index, so code 34 is
            // removed wherever it sits; an absent code leaves the list unchanged.
            if (alarmIds.contains(requestCodeDay)) alarmIds.remove(requestCodeDay)
        }

        Log.d("BOSSSB", "saveIdsAlarm: ${alarmIds.size}")

        // A non-empty list is written, and so is the list after a removal, even when it is empty.
        if (alarmIds.isNotEmpty() || !isEnableAlarm) {
            viewModel.persistLocalStorage.setAlarmIds(alarmIds)
        }
    }

    /**
     * One handler serves the four time rows. Each opens the picker for its type and passes that
     * row's time text and switch, which the dialog's save listener receives.
     */
    private val timeClickListener = View.OnClickListener {
        // it is the clicked view; an id other than the four rows does nothing.
        when (it!!.id) {
            R.id.checkInV -> {
                showTimePickerDialog(
                    this@ReminderActivity,
                    LogType.CHECK_IN,
                    findViewById(R.id.checkInTimeTv),
                    findViewById(R.id.checkInSc)
                )
            }
            R.id.breakOutV -> {
                showTimePickerDialog(
                    this@ReminderActivity,
                    LogType.BREAK_OUT,
                    findViewById(R.id.breakOutTimeTv),
                    findViewById(R.id.breakOutSc)
                )
            }
            R.id.breakInV -> {
                showTimePickerDialog(
                    this@ReminderActivity,
                    LogType.BREAK_IN,
                    findViewById(R.id.breakInTimeTv),
                    findViewById(R.id.breakInSc)
                )
            }
            R.id.checkOutV -> {
                showTimePickerDialog(
                    this@ReminderActivity,
                    LogType.CHECK_OUT,
                    findViewById(R.id.checkOutTimeTv),
                    findViewById(R.id.checkOutSc)
                )
            }
        }
    }

    /**
     * Shared by the use-schedule box and the four per-type switches, and run both for user taps
     * and for isChecked assignments in code that change the state. The two flags are how the code
     * tells its own changes apart.
     */
    private val toggleChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, b ->
        when (compoundButton?.id) {
            // Checking starts a schedule refresh; unchecking clears every reminder through
            // applyScheduleToViews(false).
            R.id.useScheduleCb -> {
                when {
                    b -> {
                        // A check made in onCreate while restoring returns here, so reopening the
                        // screen neither shows the loader nor refreshes the schedule.
                        if (scheduleToggleLocked) return@OnCheckedChangeListener
                        // No line in this listener hides the loader again; applyScheduleToViews is
                        // the method here that sets it gone.
                        findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        scheduleToggleLocked = false
                        // The flag is stored before the refresh, so scheduleDayAlarm applies the
                        // five-minute lead to every alarm it sets from now on.
                        viewModel.setUseSchedule(true)
                        viewModel.settingsRepository.refreshSchedule()
                    }

                    !b -> {
                        // Clearing the lock on every uncheck lets a later check by the user reach
                        // the refresh, even after onCreate locked it.
                        scheduleToggleLocked = false
                        // When a per-type switch unchecks this box, it sets scheduleToggleUpdating
                        // first, so the callback returns here and only that one type is cleared
                        // instead of all four.
                        if (scheduleToggleUpdating) return@OnCheckedChangeListener
                        scheduleToggleUpdating = false
                        scheduleToggleLocked = false
                        // Cancels all 28 type-and-day alarms, dims every label, clears the four
                        // times and turns the four switches off; the view model's
                        // setUseSchedule(false) then stores the new state.
                        applyScheduleToViews(this, false)
                        viewModel.setUseSchedule(false)
                    }
                }
            }
            // Turning the check-in switch off clears all of check in: alarms 11 to 17, the row 1
            // labels, the time text, weeklyTime and the seven stored day flags.
            R.id.checkInSc -> {
                if (!b) {
                    // Only acts when a time is stored. applyScheduleToViews clears the times
                    // before it unchecks the switches, so a switch turned off by that method does
                    // nothing here.
                    if (!viewModel.weeklyTime.isNullOrBlank()) {
                        alarmService.cancelAlarm(11)
                        alarmService.cancelAlarm(12)
                        alarmService.cancelAlarm(13)
                        alarmService.cancelAlarm(14)
                        alarmService.cancelAlarm(15)
                        alarmService.cancelAlarm(16)
                        alarmService.cancelAlarm(17)
                        setDayLabelsEnabled(this, false, LogType.CHECK_IN)
                        findViewById<TextView>(R.id.checkInTimeTv).text = ""
                        viewModel.weeklyTime = ""
                        viewModel.persistLocalStorage.setCheckInSun(false)
                        viewModel.persistLocalStorage.setCheckInMon(false)
                        viewModel.persistLocalStorage.setCheckInTue(false)
                        viewModel.persistLocalStorage.setCheckInWed(false)
                        viewModel.persistLocalStorage.setCheckInThu(false)
                        viewModel.persistLocalStorage.setCheckInFri(false)
                        viewModel.persistLocalStorage.setCheckInSat(false)
                        // A type being switched off also unchecks the use-schedule box. Setting
                        // isChecked false re-enters this listener at once with b false, which
                        // clears scheduleToggleLocked and returns because scheduleToggleUpdating
                        // was set just before.
                        if (viewModel.useSchedule != null && viewModel.useSchedule != false) {
                            scheduleToggleUpdating = true
                            findViewById<CheckBox>(R.id.useScheduleCb).isChecked = false
                            viewModel.setUseSchedule(false)
                        }
                        showToast("Alarm disabled")
                    }
                } else {
                    // The switch can only stay on while a time is stored. Turning it on with
                    // weeklyTime blank flips it back, and that second callback, with b false and a
                    // blank time, does nothing.
                    if (viewModel.weeklyTime.isNullOrBlank()) compoundButton?.isChecked = false
                }
            }
            // Break-out version of the check-in branch, keyed on repeatTime, with alarm codes 21
            // to 27 and the row 2 labels.
            R.id.breakOutSc -> {
                if (!b) {
                    if (!viewModel.repeatTime.isNullOrBlank()) {
                        alarmService.cancelAlarm(21)
                        alarmService.cancelAlarm(22)
                        alarmService.cancelAlarm(23)
                        alarmService.cancelAlarm(24)
                        alarmService.cancelAlarm(25)
                        alarmService.cancelAlarm(26)
                        alarmService.cancelAlarm(27)
                        setDayLabelsEnabled(this, false, LogType.BREAK_OUT)
                        findViewById<TextView>(R.id.breakOutTimeTv).text = ""
                        viewModel.repeatTime = ""
                        viewModel.persistLocalStorage.setBreakOutSun(false)
                        viewModel.persistLocalStorage.setBreakOutMon(false)
                        viewModel.persistLocalStorage.setBreakOutTue(false)
                        viewModel.persistLocalStorage.setBreakOutWed(false)
                        viewModel.persistLocalStorage.setBreakOutThu(false)
                        viewModel.persistLocalStorage.setBreakOutFri(false)
                        viewModel.persistLocalStorage.setBreakOutSat(false)
                        if (viewModel.useSchedule != null && viewModel.useSchedule != false) {
                            scheduleToggleUpdating = true
                            findViewById<CheckBox>(R.id.useScheduleCb).isChecked = false
                            viewModel.setUseSchedule(false)
                        }
                        showToast("Alarm disabled")
                    }
                } else {
                    // With no break-out time stored, the switch flips back off, just as check in
                    // does.
                    if (viewModel.repeatTime.isNullOrBlank()) compoundButton?.isChecked = false
                }
            }
            // Break-in version, keyed on reminderTime, with alarm codes 31 to 37 and the row 3
            // labels.
            R.id.breakInSc -> {
                if (!b) {
                    if (!viewModel.reminderTime.isNullOrBlank()) {
                        alarmService.cancelAlarm(31)
                        alarmService.cancelAlarm(32)
                        alarmService.cancelAlarm(33)
                        alarmService.cancelAlarm(34)
                        alarmService.cancelAlarm(35)
                        alarmService.cancelAlarm(36)
                        alarmService.cancelAlarm(37)
                        setDayLabelsEnabled(this, false, LogType.BREAK_IN)
                        findViewById<TextView>(R.id.breakInTimeTv).text = ""
                        viewModel.reminderTime = ""
                        viewModel.persistLocalStorage.setBreakInSun(false)
                        viewModel.persistLocalStorage.setBreakInMon(false)
                        viewModel.persistLocalStorage.setBreakInTue(false)
                        viewModel.persistLocalStorage.setBreakInWed(false)
                        viewModel.persistLocalStorage.setBreakInThu(false)
                        viewModel.persistLocalStorage.setBreakInFri(false)
                        viewModel.persistLocalStorage.setBreakInSat(false)
                        if (viewModel.useSchedule != null && viewModel.useSchedule != false) {
                            scheduleToggleUpdating = true
                            findViewById<CheckBox>(R.id.useScheduleCb).isChecked = false
                            viewModel.setUseSchedule(false)
                        }
                        showToast("Alarm disabled")
                    }
                } else {
                    // With no break-in time stored, the switch flips back off.
                    if (viewModel.reminderTime.isNullOrBlank()) compoundButton?.isChecked = false
                }
            }
            // Check-out version, keyed on monthlyTime, with alarm codes 41 to 47 and the row 4
            // labels.
            R.id.checkOutSc -> {
                if (!b) {
                    if (!viewModel.monthlyTime.isNullOrBlank()) {
                        Log.d("awawawawawawaww", ": aaaaaaaaaaa")
                        alarmService.cancelAlarm(41)
                        alarmService.cancelAlarm(42)
                        alarmService.cancelAlarm(43)
                        alarmService.cancelAlarm(44)
                        alarmService.cancelAlarm(45)
                        alarmService.cancelAlarm(46)
                        alarmService.cancelAlarm(47)
                        setDayLabelsEnabled(this, false, LogType.CHECK_OUT)
                        findViewById<TextView>(R.id.checkOutTimeTv).text = ""
                        viewModel.monthlyTime = ""
                        viewModel.persistLocalStorage.setCheckOutSun(false)
                        viewModel.persistLocalStorage.setCheckOutMon(false)
                        viewModel.persistLocalStorage.setCheckOutTue(false)
                        viewModel.persistLocalStorage.setCheckOutWed(false)
                        viewModel.persistLocalStorage.setCheckOutThu(false)
                        viewModel.persistLocalStorage.setCheckOutFri(false)
                        viewModel.persistLocalStorage.setCheckOutSat(false)
                        if (viewModel.useSchedule != null && viewModel.useSchedule != false) {
                            scheduleToggleUpdating = true
                            findViewById<CheckBox>(R.id.useScheduleCb).isChecked = false
                            viewModel.setUseSchedule(false)
                        }
                        showToast("Alarm disabled")
                    }
                } else {
                    // With no check-out time stored, the switch flips back off.
                    if (viewModel.monthlyTime.isNullOrBlank()) compoundButton?.isChecked = false
                }
            }
        }
    }

    /**
     * Wires the views, then restores stored state. Listeners are attached before the restore, so
     * the isChecked assignments further down pass through toggleChangeListener, and the flags and
     * stored times decide what those callbacks do.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        // supportActionBar is non-null only once setSupportActionBar has run, which is why the two
        // calls keep this order.
        supportActionBar!!.apply {
            title = getString(R.string.reminder_clocking)
            setDisplayHomeAsUpEnabled(true)
        }

        // Captured once here; the time picker defaults to this hour and minute when a type has no
        // stored time.
        calendar = Calendar.getInstance()

        // Built with the activity as its context, before any handler that needs it can run.
        alarmService = ReminderAlarmScheduler(this)

        Log.d("TAG", "cancelAll: awaww ")

        // Each of the four rows opens the time picker for its own type.
        findViewById<LinearLayout>(R.id.checkInV).setOnClickListener(timeClickListener)
        findViewById<LinearLayout>(R.id.breakOutV).setOnClickListener(timeClickListener)
        findViewById<LinearLayout>(R.id.breakInV).setOnClickListener(timeClickListener)
        findViewById<LinearLayout>(R.id.checkOutV).setOnClickListener(timeClickListener)

        // The four per-type switches and the use-schedule box share one listener that branches on
        // the view id.
        findViewById<SwitchCompat>(R.id.checkInSc).setOnCheckedChangeListener(toggleChangeListener)
        findViewById<SwitchCompat>(R.id.breakOutSc).setOnCheckedChangeListener(toggleChangeListener)
        findViewById<SwitchCompat>(R.id.breakInSc).setOnCheckedChangeListener(toggleChangeListener)
        findViewById<SwitchCompat>(R.id.checkOutSc).setOnCheckedChangeListener(toggleChangeListener)
        findViewById<CheckBox>(R.id.useScheduleCb).setOnCheckedChangeListener(toggleChangeListener)

        Log.d("BRHU", "initLayout: 1 ${viewModel.useSchedule}")
        Log.d("BRHU", "initLayout: 2 ${viewModel.weeklyTime}")
        Log.d("BRHU", "initLayout: 3 ${viewModel.repeatTime}")
        Log.d("BRHU", "initLayout: 4 ${viewModel.reminderTime}")
        Log.d("BRHU", "initLayout: 5 ${viewModel.monthlyTime}")

        // The lock is set before the box is checked, so that callback returns without a refresh.
        // When useSchedule is false or null the box is set unchecked, which calls the listener
        // only if that changes its state.
        if (viewModel.useSchedule != null && viewModel.useSchedule == true) {
            scheduleToggleLocked = true
            findViewById<CheckBox>(R.id.useScheduleCb).isChecked = true
        } else findViewById<CheckBox>(R.id.useScheduleCb).isChecked = false

        // A stored check-in time restores its text and turns its switch on; the switch callback
        // sees the non-blank time and leaves it on. Only days whose stored flag is true are
        // highlighted, and the others keep the style the layout gives them.
        if (!viewModel.weeklyTime.isNullOrBlank()) {
            findViewById<TextView>(R.id.checkInTimeTv).text = viewModel.weeklyTime
            findViewById<SwitchCompat>(R.id.checkInSc).isChecked = true
            Log.d("ASS ASS", "initLayout: 1 ${viewModel.weeklyTime.toString()}")
            // Each getter is compared with == true, so a null flag counts as off.
            if (viewModel.persistLocalStorage.getCheckInSun() == true) findViewById<TextView>(R.id.sun1Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckInMon() == true) findViewById<TextView>(R.id.mon1Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckInTue() == true) findViewById<TextView>(R.id.tue1Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckInWed() == true) findViewById<TextView>(R.id.wed1Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckInThu() == true) findViewById<TextView>(R.id.thu1Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckInFri() == true) findViewById<TextView>(R.id.fri1Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckInSat() == true) findViewById<TextView>(R.id.sat1Txt).setTextStyle(
                this,
                true
            )
        }

        // Same restore for break out, from repeatTime into row 2.
        if (!viewModel.repeatTime.isNullOrBlank()) {
            Log.d("ASS ASS ASSSSSS", "initLayout: 2 ${viewModel.repeatTime}")
            findViewById<TextView>(R.id.breakOutTimeTv).text = viewModel.repeatTime
            findViewById<SwitchCompat>(R.id.breakOutSc).isChecked = true

            if (viewModel.persistLocalStorage.getBreakOutSun() == true) findViewById<TextView>(R.id.sun2Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakOutMon() == true) findViewById<TextView>(R.id.mon2Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakOutTue() == true) findViewById<TextView>(R.id.tue2Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakOutWed() == true) findViewById<TextView>(R.id.wed2Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakOutThu() == true) findViewById<TextView>(R.id.thu2Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakOutFri() == true) findViewById<TextView>(R.id.fri2Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakOutSat() == true) findViewById<TextView>(R.id.sat2Txt).setTextStyle(
                this,
                true
            )
        }

        // Same restore for break in, from reminderTime into row 3.
        if (!viewModel.reminderTime.isNullOrBlank()) {
            Log.d("ASS ASS ASSSSSS", "initLayout: 3 ${viewModel.reminderTime}")
            findViewById<TextView>(R.id.breakInTimeTv).text = viewModel.reminderTime
            findViewById<SwitchCompat>(R.id.breakInSc).isChecked = true
            if (viewModel.persistLocalStorage.getBreakInSun() == true) findViewById<TextView>(R.id.sun3Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakInMon() == true) findViewById<TextView>(R.id.mon3Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakInTue() == true) findViewById<TextView>(R.id.tue3Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakInWed() == true) findViewById<TextView>(R.id.wed3Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakInThu() == true) findViewById<TextView>(R.id.thu3Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakInFri() == true) findViewById<TextView>(R.id.fri3Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getBreakInSat() == true) findViewById<TextView>(R.id.sat3Txt).setTextStyle(
                this,
                true
            )
        }

        // Same restore for check out, from monthlyTime into row 4.
        if (!viewModel.monthlyTime.isNullOrBlank()) {
            Log.d("ASS ASS ASSSSSS", "initLayout: 4 ${viewModel.monthlyTime}")
            findViewById<TextView>(R.id.checkOutTimeTv).text = viewModel.monthlyTime
            findViewById<SwitchCompat>(R.id.checkOutSc).isChecked = true

            if (viewModel.persistLocalStorage.getCheckOutSun() == true) findViewById<TextView>(R.id.sun4Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckOutMon() == true) findViewById<TextView>(R.id.mon4Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckOutTue() == true) findViewById<TextView>(R.id.tue4Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckOutWed() == true) findViewById<TextView>(R.id.wed4Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckOutThu() == true) findViewById<TextView>(R.id.thu4Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckOutFri() == true) findViewById<TextView>(R.id.fri4Txt).setTextStyle(
                this,
                true
            )
            if (viewModel.persistLocalStorage.getCheckOutSat() == true) findViewById<TextView>(R.id.sat4Txt).setTextStyle(
                this,
                true
            )
        }

        // Registered last, once the listeners and restored views are in place; the observer is
        // given the activity itself.
        viewModel.settings.observe(this, ScheduleObserver(this))
    }

    /**
     * Helpers that act on a passed-in activity through its public members rather than on an
     * instance.
     */
    companion object {
        /**
         * Styles all seven weekday labels of one row at once; the switch handlers call it with
         * false when a type is turned off. Types other than the four do nothing.
         */
        fun setDayLabelsEnabled(
            activity: ReminderActivity,
            enabled: Boolean,
            type: LogType
        ) {
            when (type) {
                LogType.BREAK_IN -> {
                    activity.findViewById<TextView>(R.id.sun3Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.mon3Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.tue3Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.wed3Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.thu3Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.fri3Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.sat3Txt).setTextStyle(activity, enabled)
                }
                LogType.BREAK_OUT -> {
                    activity.findViewById<TextView>(R.id.sun2Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.mon2Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.tue2Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.wed2Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.thu2Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.fri2Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.sat2Txt).setTextStyle(activity, enabled)
                }
                LogType.CHECK_IN -> {
                    activity.findViewById<TextView>(R.id.sun1Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.mon1Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.tue1Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.wed1Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.thu1Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.fri1Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.sat1Txt).setTextStyle(activity, enabled)
                }
                LogType.CHECK_OUT -> {
                    activity.findViewById<TextView>(R.id.sun4Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.mon4Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.tue4Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.wed4Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.thu4Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.fri4Txt).setTextStyle(activity, enabled)
                    activity.findViewById<TextView>(R.id.sat4Txt).setTextStyle(activity, enabled)
                }
                else -> {

                }
            }
        }

        const val DEFAULT_INDEX = 0

        /**
         * Applies or removes the whole schedule. For each of the four types and seven days it
         * calls scheduleDayAlarm, 28 calls in all, then writes the times to the rows and the view
         * model and sets the switches. With isEnable true, activity.schedule and its four times
         * must be non-null; with false, only cancellations, dimming and clears happen, and
         * schedule is not read.
         */
        fun applyScheduleToViews(
            activity: ReminderActivity,
            isEnable: Boolean
        ) {
            // The loader stays visible for the whole run and is hidden at the end.
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()

            // The dialog is never shown; its day check boxes only supply the ids used to pick days
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.layout_reminder_dialog)

            // Only these boxes' ids are used below: they select the request code, the label and
            // the stored flag for each day.
            val sunCb = dialog.findViewById<CheckBox>(R.id.sunCb)
            val monCb = dialog.findViewById<CheckBox>(R.id.monCb)
            val tueCb = dialog.findViewById<CheckBox>(R.id.tueCb)
            val wedCb = dialog.findViewById<CheckBox>(R.id.wedCb)
            val thuCb = dialog.findViewById<CheckBox>(R.id.thuCb)
            val friCb = dialog.findViewById<CheckBox>(R.id.friCb)
            val satCb = dialog.findViewById<CheckBox>(R.id.satCb)

            // Every call passes one box to getDayRequestCode, getDayTextView and scheduleDayAlarm,
            // which keeps the alarm code, label and stored flag on the same day: sunCb with
            // CHECK_IN gives code 11, label sun1Txt and the CheckInSun flag. Enabling turns on all
            // seven days for every type.
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, sunCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, sunCb),
                sunCb, Calendar.SUNDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, monCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, monCb),
                monCb, Calendar.MONDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, tueCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, tueCb),
                tueCb, Calendar.TUESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, wedCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, wedCb),
                wedCb, Calendar.WEDNESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, thuCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, thuCb),
                thuCb, Calendar.THURSDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, friCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, friCb),
                friCb, Calendar.FRIDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_IN, satCb),
                LogType.CHECK_IN,
                if (isEnable) activity.schedule!!.checkIn!! else "",
                activity.getDayTextView(LogType.CHECK_IN, satCb),
                satCb, Calendar.SATURDAY
            )

            // Break-out alarms for all seven days, codes 21 to 27, row 2 labels, from
            // schedule.breakOut.
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, sunCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, sunCb),
                sunCb, Calendar.SUNDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, monCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, monCb),
                monCb, Calendar.MONDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, tueCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, tueCb),
                tueCb, Calendar.TUESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, wedCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, wedCb),
                wedCb, Calendar.WEDNESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, thuCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, thuCb),
                thuCb, Calendar.THURSDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, friCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, friCb),
                friCb, Calendar.FRIDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_OUT, satCb),
                LogType.BREAK_OUT,
                if (isEnable) activity.schedule!!.breakOut!! else "",
                activity.getDayTextView(LogType.BREAK_OUT, satCb),
                satCb, Calendar.SATURDAY
            )

            // Break-in alarms for all seven days, codes 31 to 37, row 3 labels, from
            // schedule.breakIn.
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, sunCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, sunCb),
                sunCb, Calendar.SUNDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, monCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, monCb),
                monCb, Calendar.MONDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, tueCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, tueCb),
                tueCb, Calendar.TUESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, wedCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, wedCb),
                wedCb, Calendar.WEDNESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, thuCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, thuCb),
                thuCb, Calendar.THURSDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, friCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, friCb),
                friCb, Calendar.FRIDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.BREAK_IN, satCb),
                LogType.BREAK_IN,
                if (isEnable) activity.schedule!!.breakIn!! else "",
                activity.getDayTextView(LogType.BREAK_IN, satCb),
                satCb, Calendar.SATURDAY
            )

            // Check-out alarms for all seven days, codes 41 to 47, row 4 labels, from
            // schedule.checkOut.
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, sunCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, sunCb),
                sunCb, Calendar.SUNDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, monCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, monCb),
                monCb, Calendar.MONDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, tueCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, tueCb),
                tueCb, Calendar.TUESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, wedCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, wedCb),
                wedCb, Calendar.WEDNESDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, thuCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, thuCb),
                thuCb, Calendar.THURSDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, friCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, friCb),
                friCb, Calendar.FRIDAY
            )
            activity.scheduleDayAlarm(
                isEnable, activity.getDayRequestCode(LogType.CHECK_OUT, satCb),
                LogType.CHECK_OUT,
                if (isEnable) activity.schedule!!.checkOut!! else "",
                activity.getDayTextView(LogType.CHECK_OUT, satCb),
                satCb, Calendar.SATURDAY
            )

            // The displayed times come from formatShortTime applied to the schedule strings, while
            // the alarms above parsed the raw strings. Disabling writes empty text.
            activity.findViewById<TextView>(R.id.checkInTimeTv).text =
                if (isEnable) activity.schedule?.checkIn.formatShortTime() else ""
            activity.findViewById<TextView>(R.id.breakOutTimeTv).text =
                if (isEnable) activity.schedule?.breakOut.formatShortTime() else ""
            activity.findViewById<TextView>(R.id.breakInTimeTv).text =
                if (isEnable) activity.schedule?.breakIn.formatShortTime() else ""
            activity.findViewById<TextView>(R.id.checkOutTimeTv).text =
                if (isEnable) activity.schedule?.checkOut.formatShortTime() else ""

            // The view-model times are copied from the texts just set, so they hold the formatted
            // form that showTimePickerDialog later splits on ':'. They are written before the
            // switches change, so a switch going off finds a blank time and skips its own
            // cancel-and-clear branch.
            activity.viewModel.weeklyTime = activity.findViewById<TextView>(R.id.checkInTimeTv).text.toString()
            activity.viewModel.repeatTime = activity.findViewById<TextView>(R.id.breakOutTimeTv).text.toString()
            activity.viewModel.reminderTime = activity.findViewById<TextView>(R.id.breakInTimeTv).text.toString()
            activity.viewModel.monthlyTime = activity.findViewById<TextView>(R.id.checkOutTimeTv).text.toString()

            // Switches turned on stay on because their times are now non-blank; switches turned
            // off do nothing further because their times are now blank.
            activity.findViewById<SwitchCompat>(R.id.checkInSc).isChecked = isEnable
            activity.findViewById<SwitchCompat>(R.id.breakOutSc).isChecked = isEnable
            activity.findViewById<SwitchCompat>(R.id.breakInSc).isChecked = isEnable
            activity.findViewById<SwitchCompat>(R.id.checkOutSc).isChecked = isEnable

            // Clears the flag a per-type switch may have set when it unchecked the use-schedule
            // box.
            activity.scheduleToggleUpdating = false

            // Hides the loader shown at the start of this method and by the use-schedule check
            // handler.
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        }

        /**
         * Stores a chosen time in the view-model field for type: weeklyTime for check in,
         * repeatTime for break out, reminderTime for break in, monthlyTime for check out. Other
         * types change nothing. These are the fields that onCreate, the switch handlers and
         * showTimePickerDialog read.
         */
        fun setLogTime(
            activity: ReminderActivity,
            type: LogType,
            time: String
        ) {
            when (type) {
                LogType.CHECK_IN -> activity.viewModel.weeklyTime = time
                LogType.BREAK_OUT -> activity.viewModel.repeatTime = time
                LogType.BREAK_IN -> activity.viewModel.reminderTime = time
                LogType.CHECK_OUT -> activity.viewModel.monthlyTime = time
                else -> {

                }
            }
        }

        /**
         * Builds and shows the reminder dialog for one type: a 24-hour picker preset to the stored
         * time or, failing that, to the activity calendar's time, and seven day boxes ticked from
         * the stored flags. Saving goes to ReminderSaveClickListener; cancelling only dismisses.
         */
        fun showTimePickerDialog(
            activity: ReminderActivity,
            type: LogType,
            tvTime: TextView,
            compoundButton: SwitchCompat
        ) {
            val dialog = Dialog(activity)
            // requestWindowFeature has to come before setContentView; Android throws if a window
            // feature is requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.layout_reminder_dialog)
            // Back or a tap outside also closes the dialog without saving.
            dialog.setCancelable(true)

            val saveTv = dialog.findViewById<TextView>(R.id.saveTv)
            val cancelTv = dialog.findViewById<TextView>(R.id.cancelTv)
            val timePicker = dialog.findViewById<TimePicker>(R.id.timePicker)
            val title = dialog.findViewById<TextView>(R.id.reminderNameTxt)

            val sunCb = dialog.findViewById<CheckBox>(R.id.sunCb)
            val monCb = dialog.findViewById<CheckBox>(R.id.monCb)
            val tueCb = dialog.findViewById<CheckBox>(R.id.tueCb)
            val wedCb = dialog.findViewById<CheckBox>(R.id.wedCb)
            val thuCb = dialog.findViewById<CheckBox>(R.id.thuCb)
            val friCb = dialog.findViewById<CheckBox>(R.id.friCb)
            val satCb = dialog.findViewById<CheckBox>(R.id.satCb)

            // The picker shows hours from 0 to 23, matching the "H:M" strings parsed elsewhere.
            timePicker.setIs24HourView(true)

            // The hour and minute properties exist from API 23; older devices use currentHour and
            // currentMinute instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.hour = activity.calendar.get(Calendar.HOUR_OF_DAY)
                timePicker.minute = activity.calendar.get(Calendar.MINUTE)
            } else {
                timePicker.currentHour =
                    activity.calendar.get(Calendar.HOUR_OF_DAY)
                timePicker.currentMinute =
                    activity.calendar.get(Calendar.MINUTE)
            }

            // Same six-entry label map as scheduleDayAlarm; a type without an entry throws on !!.
            title.text = hashMapOf(
                Pair(LogType.CHECK_IN, "Check In"),
                Pair(LogType.CHECK_OUT, "Check Out"),
                Pair(LogType.BREAK_IN, "Break In"),
                Pair(LogType.BREAK_OUT, "Break Out"),
                Pair(LogType.OVERTIME_IN, "Overtime In"),
                Pair(LogType.OVERTIME_OUT, "Overtime Out")
            )[type]!!

            // The same persisted store that scheduleDayAlarm writes and the switch handlers clear.
            val prefsRemiderHelper = activity.viewModel.persistLocalStorage

            when (type) {
                LogType.CHECK_IN -> {
                    // A stored time overrides the calendar default: "07:45" sets hour 7 and minute
                    // 45. The first two ':'-parts must be numbers, or toInt throws.
                    if (!activity.viewModel.weeklyTime.isNullOrBlank()) {
                        val split = activity.viewModel.weeklyTime!!.split(":")
                        Log.d("CHECK2", "displayDialog: ${split[0]}")
                        Log.d("CHECK2", "displayDialog: ${split[1]}")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.hour = split[0].toInt()
                            timePicker.minute = split[1].toInt()
                        } else {
                            timePicker.currentHour = split[0].toInt()
                            timePicker.currentMinute = split[1].toInt()
                        }
                    }
                    // Boxes are only ticked for flags that are true and never unticked here; a
                    // false or null flag leaves the box as inflated.
                    if (prefsRemiderHelper.getCheckInSun() == true) sunCb.isChecked = true
                    if (prefsRemiderHelper.getCheckInMon() == true)
                        monCb.isChecked = true
                    if (prefsRemiderHelper.getCheckInTue() == true)
                        tueCb.isChecked = true
                    if (prefsRemiderHelper.getCheckInWed() == true)
                        wedCb.isChecked = true
                    if (prefsRemiderHelper.getCheckInThu() == true)
                        thuCb.isChecked = true
                    if (prefsRemiderHelper.getCheckInFri() == true)
                        friCb.isChecked = true
                    if (prefsRemiderHelper.getCheckInSat() == true)
                        satCb.isChecked = true
                }
                // Check-out version, preset from monthlyTime and the CheckOut day flags.
                LogType.CHECK_OUT -> {
                    if (!activity.viewModel.monthlyTime.isNullOrBlank()) {
                        val split = activity.viewModel.monthlyTime!!.split(":")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.hour = split[0].toInt()
                            timePicker.minute = split[1].toInt()
                        } else {
                            timePicker.currentHour = split[0].toInt()
                            timePicker.currentMinute = split[1].toInt()
                        }
                    }
                    if (prefsRemiderHelper.getCheckOutSun() == true)
                        sunCb.isChecked = true
                    if (prefsRemiderHelper.getCheckOutMon() == true)
                        monCb.isChecked = true
                    if (prefsRemiderHelper.getCheckOutTue() == true)
                        tueCb.isChecked = true
                    if (prefsRemiderHelper.getCheckOutWed() == true)
                        wedCb.isChecked = true
                    if (prefsRemiderHelper.getCheckOutThu() == true)
                        thuCb.isChecked = true
                    if (prefsRemiderHelper.getCheckOutFri() == true)
                        friCb.isChecked = true
                    if (prefsRemiderHelper.getCheckOutSat() == true)
                        satCb.isChecked = true
                }
                // Break-in version, preset from reminderTime and the BreakIn day flags.
                LogType.BREAK_IN -> {
                    if (!activity.viewModel.reminderTime.isNullOrBlank()) {
                        val split = activity.viewModel.reminderTime!!.split(":")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.hour = split[0].toInt()
                            timePicker.minute = split[1].toInt()
                        } else {
                            timePicker.currentHour = split[0].toInt()
                            timePicker.currentMinute = split[1].toInt()
                        }
                    }
                    if (prefsRemiderHelper.getBreakInSun() == true) sunCb.isChecked = true
                    if (prefsRemiderHelper.getBreakInMon() == true) monCb.isChecked = true
                    if (prefsRemiderHelper.getBreakInTue() == true) tueCb.isChecked = true
                    if (prefsRemiderHelper.getBreakInWed() == true) wedCb.isChecked = true
                    if (prefsRemiderHelper.getBreakInThu() == true) thuCb.isChecked = true
                    if (prefsRemiderHelper.getBreakInFri() == true) friCb.isChecked = true
                    if (prefsRemiderHelper.getBreakInSat() == true) satCb.isChecked = true
                }
                // Break-out version, preset from repeatTime and the BreakOut day flags.
                LogType.BREAK_OUT -> {
                    if (!activity.viewModel.repeatTime.isNullOrBlank()) {
                        val split = activity.viewModel.repeatTime!!.split(":")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timePicker.hour = split[0].toInt()
                            timePicker.minute = split[1].toInt()
                        } else {
                            timePicker.currentHour = split[0].toInt()
                            timePicker.currentMinute = split[1].toInt()
                        }
                    }
                    if (prefsRemiderHelper.getBreakOutSun() == true) sunCb.isChecked = true
                    if (prefsRemiderHelper.getBreakOutMon() == true) monCb.isChecked = true
                    if (prefsRemiderHelper.getBreakOutTue() == true) tueCb.isChecked = true
                    if (prefsRemiderHelper.getBreakOutWed() == true) wedCb.isChecked = true
                    if (prefsRemiderHelper.getBreakOutThu() == true) thuCb.isChecked = true
                    if (prefsRemiderHelper.getBreakOutFri() == true) friCb.isChecked = true
                    if (prefsRemiderHelper.getBreakOutSat() == true) satCb.isChecked = true
                }
                else -> {

                }
            }

            // The save listener receives the activity, picker, the seven boxes, type and dialog,
            // plus the row's switch and time view passed in by timeClickListener.
            saveTv.setOnClickListener(
                ReminderSaveClickListener(
                    activity, timePicker, sunCb, monCb, tueCb, wedCb, thuCb, friCb, satCb, type, dialog, compoundButton, tvTime
                )
            )

            // Cancel closes the dialog, and nothing it changed is stored.
            cancelTv.setOnClickListener(DismissClickListener(dialog))

            // Shown only after every value and listener is set, so the first frame already shows
            // the preset time and days.
            dialog.show()
        }
    }

    /** AppUiUtils (Java) looks views up through this. */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)
}
