/*
 * Keeps the clock widget updating in the background: on Android O and later it creates a
 * notification channel keyed by the package name and promotes itself to a foreground service with
 * an ongoing notification. It then schedules one ClockWidgetUpdateTask a minute later on its
 * Timer, and onDestroy cancels that timer, discarding the task if it has not run yet.
 */
package co.evnero.bossemployee.module.widget

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import app.clocking.callback2.ClockWidgetUpdateTask

import co.evnero.bossemployee.R

import java.util.Timer

class WidgetTimerService : Service() {
    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(packageName,
                    "Background Service",
                    NotificationManager.IMPORTANCE_DEFAULT)
            chan.apply {
                lightColor = Color.YELLOW
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)
            val notificationBuilder = NotificationCompat.Builder(this, packageName)
            val notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcherbpe)
                    .setContentTitle("App is running in background")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build()
            // The notification id must be nonzero.
            startForeground(2, notification)
        }

        // Runs once after 60000 ms, one minute, on the Timer's own thread; it does not repeat.
        timer.schedule(ClockWidgetUpdateTask(this), 60000L)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Property initializers run at construction, so the timer exists before onCreate uses it.
     */
    val timer = Timer()
}
