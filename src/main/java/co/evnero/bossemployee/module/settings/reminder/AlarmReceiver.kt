/*
 * Handles reminder alarms by posting a notification through Notify. "ACTION_SET_EXTRA" notifies at
 * once, with the alarm time as the body. "ACTION_SET_REPETITIVE_EXACT" first re-arms the same
 * alarm seven days later, passing on every extra and the request code. It then notifies only if
 * the alarm fired within the same minute it was scheduled for.
 */
package co.evnero.bossemployee.module.settings.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateFormat
import android.util.Log
import io.karn.notify.Notify
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AlarmReceiver : BroadcastReceiver() {

    fun showNotification(context: Context, bigTxtTitle: String, submessage: String) {
        Notify
            .with(context)
            .content {
                title = bigTxtTitle
                text = submessage
            }
            .show()
    }

    /**
     * Minute-resolution text, used both for the log line and for the on-time check below.
     */
    fun formatTime(timeInMillis: Long): String =
        android.text.format.DateFormat.format("EEE dd/MM/yyyy hh:mm", timeInMillis).toString()

    override fun onReceive(context: Context, intent: Intent) {
        // A missing time extra defaults to 0L, and a missing request code defaults to 0.
        val timeInMillis = intent.getLongExtra("EXTRA_EXACT_ALARM_TIME", 0L)
        val msg = intent.getStringExtra("EXTRA_LOG_TYPE").toString()
        val submessage = intent.getStringExtra("EXTRA_MSG").toString()
        val useSchedule = intent.getStringExtra("EXTRA_USE_SCHEDULE").toString()
        val requestCode = intent.getIntExtra("EXTRA_REQUEST_CODE", 0)
        when (intent.action) {
            "ACTION_SET_EXTRA" -> {
                val hmDate = DateFormat.format("dd/MM/yyyy hh:mm:ss", timeInMillis).toString()
                // The title is the log type followed by " Reminder"; the body is the alarm time to
                // the second.
                showNotification(context, msg + " Reminder", hmDate)
            }
            "ACTION_SET_REPETITIVE_EXACT" -> {
                val c = Calendar.getInstance()
                Log.d("Logger", "onReceive: ${formatTime(timeInMillis)} ${formatTime(c.timeInMillis)}")
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                // Schedule the same reminder again one week later
                val newTimeInMillis = timeInMillis + TimeUnit.DAYS.toMillis(7)
                val i = Intent(context, AlarmReceiver::class.java)
                i.action = "ACTION_SET_REPETITIVE_EXACT"
                i.putExtra("EXTRA_EXACT_ALARM_TIME", newTimeInMillis)
                i.putExtra("EXTRA_LOG_TYPE", msg)
                i.putExtra("EXTRA_MSG", submessage)
                i.putExtra("EXTRA_USE_SCHEDULE", useSchedule)
                i.putExtra("EXTRA_REQUEST_CODE", requestCode)
                // Reusing the incoming request code targets the same PendingIntent slot, and
                // FLAG_CANCEL_CURRENT replaces any matching one already pending.
                val pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_CANCEL_CURRENT)
                alarmManager?.let {
                    // From API 23, setExactAndAllowWhileIdle lets the alarm fire even while the
                    // device is idle; older versions use setExact.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, newTimeInMillis, pi)
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, newTimeInMillis, pi)
                    }
                }
                // A late delivery still reschedules but stays silent. For example, an alarm set
                // for 08:00 and delivered at 08:03 posts no notification.
                if (formatTime(timeInMillis) == formatTime(c.timeInMillis)) {
                    val hmDate = DateFormat.format("dd/MM/yyyy hh:mm:ss", timeInMillis).toString()
                    showNotification(context, msg + " Reminder", hmDate)
                }
            }
        }
    }
}
