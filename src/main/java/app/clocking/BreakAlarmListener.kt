/*
 * Schedules a break-end reminder alarm after a successful clocking, then closes the clocking
 * screen. It reads the stored break-in value from preferences and the break settings from
 * activity.schedule, which ScheduleObserver fills in. When all checks pass, it sets an exact
 * wake-up alarm whose broadcast goes to AlarmReceiver and carries the alarm time and the log type
 * label as extras. The activity is finished whether or not an alarm was set.
 */
package app.clocking

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import app.feature.config.OnActionListener
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.module.settings.reminder.AlarmReceiver

import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class BreakAlarmListener(val observer: ClockingResponseObserver) : OnActionListener {
    override fun onConfirm() {
        val logType: String? = observer.activity.viewModel.persistLocalStorage.getBreakIn()
        // A break-in value must be stored; with a null or blank value no alarm is set and the
        // method goes straight to finish.
        if (!logType.isNullOrBlank()) {
            if (observer.activity.schedule?.hasBreakTime.isNullOrBlank().not()) {
                // Only the exact string "1" turns the alarm on; any other non-blank value skips
                // it.
                if (observer.activity.schedule?.hasBreakTime == "1") {
                    if (!observer.activity.schedule?.breakTimeMinute.isNullOrBlank()) {
                        val breakTimeMinute: String = observer.activity.schedule?.breakTimeMinute ?: "0"
                        // The value must be a plain integer string, because toInt throws on
                        // anything else.
                        val breakTimeMinuteInt: Int = breakTimeMinute.toInt()
                        val cal = Calendar.getInstance()
                        // Zeroing seconds and milliseconds puts the alarm on a whole minute.
                        cal[Calendar.SECOND] = 0
                        cal[Calendar.MILLISECOND] = 0

                        val alarmManager: AlarmManager? = observer.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                        // fires five minutes before the break time has passed from now
                        val alarmTime = (cal.timeInMillis + (breakTimeMinuteInt * 60 * 1000) - (5 * 60 * 1000))
                        val logTypeNames = HashMap<LogType, String>()
                        logTypeNames[LogType.CHECK_IN] = "Check In"
                        logTypeNames[LogType.CHECK_OUT] = "Check Out"
                        logTypeNames[LogType.BREAK_IN] = "Break In"
                        logTypeNames[LogType.BREAK_OUT] = "Break Out"
                        logTypeNames[LogType.OVERTIME_IN] = "Overtime In"
                        logTypeNames[LogType.OVERTIME_OUT] = "Overtime Out"
                        val token: String = logTypeNames[LogType.BREAK_IN]!!
                        val counter = AtomicInteger()
                        // The counter is new on every call, so andIncrement always returns 0 and
                        // the id is just the current time in milliseconds truncated to Int.
                        val id = counter.andIncrement + System.currentTimeMillis().toInt()
                        val alarmIntent = Intent(observer.activity, AlarmReceiver::class.java)
                        alarmIntent.action = "ACTION_SET_EXTRA"
                        alarmIntent.putExtra("EXTRA_EXACT_ALARM_TIME", alarmTime)
                        alarmIntent.putExtra("EXTRA_LOG_TYPE", token)
                        alarmIntent.putExtra("EXTRA_MSG", "")
                        alarmIntent.putExtra("EXTRA_USE_SCHEDULE", "")
                        alarmIntent.putExtra("EXTRA_REQUEST_CODE", id)
                        // The time-based request code gives each alarm its own PendingIntent, so
                        // an earlier pending alarm is not replaced.
                        val pendingIntent = PendingIntent.getBroadcast(observer.activity, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                        // From Android M on, setExactAndAllowWhileIdle lets the alarm fire during
                        // Doze; older versions use setExact.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            alarmManager?.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
                        } else {
                            alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
                        }
                    }
                }
            }
        }
        // This runs on every path, including when no alarm was scheduled.
        observer.activity.finish()
    }
}
