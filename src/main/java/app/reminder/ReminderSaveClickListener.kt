/*
 * Saves a reminder for one log type from the time-picker dialog of ReminderActivity. On click it
 * writes the picked hour and minute into the activity's shared calendar and formats them as
 * "HH:mm". It then passes every weekday checkbox to the activity's scheduleDayAlarm and stores the
 * time, or "" when no day is checked. Finally it updates the switch and time label, turns off the
 * use-schedule option and dismisses the dialog. When all seven days are checked and the time
 * matches the stored one, it only closes the dialog.
 */
package app.reminder

import android.app.Dialog
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import app.ext.toast
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.module.settings.reminder.ReminderActivity
import kotlinx.android.synthetic.main.activity_reminder.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ReminderSaveClickListener(
    private val activity: ReminderActivity,
    private val timePicker: TimePicker,
    private val sunCb: CheckBox,
    private val monCb: CheckBox,
    private val tueCb: CheckBox,
    private val wedCb: CheckBox,
    private val thuCb: CheckBox,
    private val friCb: CheckBox,
    private val satCb: CheckBox,
    private val logType: LogType,
    private val dialog: Dialog,
    private val scheduleSwitch: SwitchCompat,
    private val timeView: TextView
):View.OnClickListener{
    override fun onClick(v: View?){
        // Get TimePicker time
        if (Build.VERSION.SDK_INT >= 23) {
            // TimePicker.hour and minute exist from API 23; older devices read the same values
            // through currentHour and currentMinute.
            activity.calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
            activity.calendar.set(Calendar.MINUTE, timePicker.minute)
        } else {
            activity.calendar.set(Calendar.HOUR_OF_DAY, timePicker.currentHour)
            activity.calendar.set(Calendar.MINUTE, timePicker.currentMinute)
        }
        // Seconds and milliseconds are zeroed so the calendar marks the start of the picked
        // minute. The "HH:mm" format with Locale.US that follows turns 7:05 PM into "19:05", the
        // same shape as the stored times it is compared with.
        activity.calendar[Calendar.SECOND] = 0
        activity.calendar[Calendar.MILLISECOND] = 0

        // Convert TimePicker time to hours and minutes (ranging from 00:00 to 23:59)
        val calendarTime = SimpleDateFormat("HH:mm", Locale.US).format(activity.calendar.time).toString()

        // With every day checked, dismiss current dialog if this time is already saved

        if (sunCb.isChecked) {
            // With all seven days checked the method returns at the end of this block only when
            // the picked time equals the stored one; the dialog is then closed and no day alarm is
            // rescheduled. Otherwise the alarms and time are saved below.
            if (monCb.isChecked) {
                if (tueCb.isChecked) {
                    if (wedCb.isChecked) {
                        if (thuCb.isChecked) {
                            if (friCb.isChecked) {
                                if (satCb.isChecked) {

                                    when(logType) {
                                        // Each log type has its own stored time: CHECK_IN uses
                                        // weeklyTime, CHECK_OUT monthlyTime, BREAK_OUT
                                        // repeatTime and BREAK_IN reminderTime.
                                        LogType.CHECK_IN -> {

                                            if (activity.viewModel.weeklyTime.isNullOrBlank() == false) {

                                                // A plain string comparison: a stored "19:05" equals
                                                // a picked "19:05", while "" was already excluded by
                                                // the blank check.
                                                if (activity.viewModel.weeklyTime == calendarTime) {

                                                    dialog.dismiss()
                                                }
                                            }
                                        }
                                        LogType.CHECK_OUT -> {
                                            if (activity.viewModel.monthlyTime.isNullOrBlank() == false) {
                                                if (activity.viewModel.monthlyTime == calendarTime) {
                                                    dialog.dismiss()
                                                }
                                            }
                                        }

                                        LogType.BREAK_OUT -> {
                                            if (activity.viewModel.repeatTime.isNullOrBlank() == false) {

                                                if (activity.viewModel.repeatTime == calendarTime) {

                                                    dialog.dismiss()
                                                }
                                            }
                                        }

                                        LogType.BREAK_IN -> {
                                            if (activity.viewModel.reminderTime.isNullOrBlank() == false) {
                                                if (activity.viewModel.reminderTime == calendarTime) {
                                                    dialog.dismiss()
                                                }
                                            }
                                        }
                                        else -> {
                                        }
                                    }

                                    // No separate flag is kept: the dialog stops showing only if
                                    // one of the branches above dismissed it on a matching time.
                                    if (!dialog.isShowing) return
                                }
                            }
                        }
                    }
                }
            }
        }

        // All seven calls run whether or not the box is checked. Each passes the checked state, a
        // request code and text view looked up from the log type and checkbox, and the Calendar
        // day constant.
        activity.scheduleDayAlarm(
            sunCb.isChecked,
            activity.getDayRequestCode(
                logType, sunCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, sunCb
            ),
            sunCb,
            Calendar.SUNDAY
        )

        activity.scheduleDayAlarm(
            monCb.isChecked,
            activity.getDayRequestCode(
                logType, monCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, monCb
            ),
            monCb,
            Calendar.MONDAY
        )

        activity.scheduleDayAlarm(
            tueCb.isChecked,
            activity.getDayRequestCode(
                logType, tueCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, tueCb
            ),
            tueCb,
            Calendar.TUESDAY
        )

        activity.scheduleDayAlarm(
            wedCb.isChecked,
            activity.getDayRequestCode(
                logType, wedCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, wedCb
            ),
            wedCb,
            Calendar.WEDNESDAY
        )

        activity.scheduleDayAlarm(
            thuCb.isChecked,
            activity.getDayRequestCode(
                logType, thuCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, thuCb
            ),
            thuCb,
            Calendar.THURSDAY
        )

        activity.scheduleDayAlarm(
            friCb.isChecked,
            activity.getDayRequestCode(
                logType, friCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, friCb
            ),
            friCb,
            Calendar.FRIDAY
        )

        activity.scheduleDayAlarm(
            satCb.isChecked,
            activity.getDayRequestCode(
                logType, satCb
            ),
            logType, calendarTime,
            activity.getDayTextView(
                logType, satCb
            ),
            satCb,
            Calendar.SATURDAY
        )

        // With no day checked, the stored time becomes "" and the switch and label are cleared.
        // This is the same empty value the dismiss check above skips as blank.
        if (!sunCb.isChecked &&
            !monCb.isChecked &&
            !tueCb.isChecked &&
            !wedCb.isChecked &&
            !thuCb.isChecked &&
            !friCb.isChecked &&
            !satCb.isChecked){

            ReminderActivity.setLogTime(activity, logType, "")
            scheduleSwitch.isChecked = false
            timeView.text = ""

            activity.toast("Reminder disabled")
        }
        else {
            // Any checked day stores the picked time, e.g. "19:05", and shows it on the switch
            // row.
            ReminderActivity.setLogTime(activity, logType, calendarTime)
            scheduleSwitch.isChecked = true
            timeView.text = calendarTime

            activity.toast("Reminder saved")
        }

        // Turn off "use schedule" if it is on

        if (activity.viewModel.useSchedule != null &&
            activity.viewModel.useSchedule != false) {

            // Set before the box is unchecked, so the flag is already true while any change
            // listener of useScheduleCb runs.
            activity.scheduleToggleUpdating = true
            activity.useScheduleCb.isChecked = false
            // Also persisted, so ReminderViewModel.useSchedule reads false from AppPreferences
            // afterwards.
            activity.viewModel.setUseSchedule(false)
        }

        // Reached on every path that did not return early above, whether the reminder was saved or
        // disabled.
        dialog.dismiss()
    }
}
