/*
 * Sets and cancels exact wall-clock alarms that deliver a broadcast to AlarmReceiver. An alarm is
 * identified by its request code together with the receiver and action. That is why cancelAlarm
 * can rebuild the intent without extras: extras take no part in matching. The reminder details
 * travel to the receiver only as extras.
 */
package app.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import co.evnero.bossemployee.module.settings.reminder.AlarmReceiver

class ReminderAlarmScheduler (
    private val context: Context
) {

    // Used to schedule repetitive exact alarms
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

    fun scheduleAlarm(alarmTime: Long, logType: String, msg: String, useSchedule: String, requestCode: Int) {
        val intent = createIntent().apply {
            action = "ACTION_SET_REPETITIVE_EXACT"
            putExtra("EXTRA_EXACT_ALARM_TIME", alarmTime)
            putExtra("EXTRA_LOG_TYPE", logType)
            putExtra("EXTRA_MSG", msg)
            putExtra("EXTRA_USE_SCHEDULE", useSchedule)
            putExtra("EXTRA_REQUEST_CODE", requestCode)
        }



        // FLAG_CANCEL_CURRENT first discards any pending intent with the same code and action, so
        // scheduling the same code again replaces the old extras.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        alarmManager?.let {
            // RTC_WAKEUP reads alarmTime as epoch milliseconds and wakes the device. On API 23 and
            // up, the idle-allowed variant also lets the alarm fire during Doze.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    alarmTime,
                    pendingIntent
                )
            }
            else {
                it.setExact(
                    AlarmManager.RTC_WAKEUP,
                    alarmTime,
                    pendingIntent
                )
            }
        }
    }

    fun cancelAlarm(requestCode: Int) {
        val intent = createIntent().apply {
            action = "ACTION_SET_REPETITIVE_EXACT"
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )

        if (pendingIntent != null) {
            // Removes any alarm set with a matching pending intent, then cancels the pending
            // intent itself so it can no longer be sent.
            alarmManager?.cancel(pendingIntent)
            pendingIntent.cancel()

            Log.d("TAG", "cancelAlarm: $requestCode")
        }
        else {
            Log.d("TAG", "cancelAlarm: $requestCode" + " " + "null")
        }
    }

    private fun createIntent() = Intent(context, AlarmReceiver::class.java)
}
