/*
 * A started, never-bound service that keeps a trip running in the foreground with a persistent
 * notification. Control arrives only through onStartCommand: the action "actionStart" posts the
 * notification and promotes the service, and "actionStop" removes it and stops the service. Other
 * actions and null intents do nothing.
 */
package co.evnero.bossemployee.module.trip

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import co.evnero.bossemployee.R

class TripService : Service() {

    /**
     * Returning null means no client can bind, so intents are the only way to drive the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getAction()?.let {
            when(it) {
                "actionStart" -> { doActionStart() }
                "actionStop" -> { doActionStop() }
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed. A restart can
        // deliver a null intent, which the let above skips, so no notification is re-posted then.
        return START_STICKY
    }

    private fun doActionStart() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. The id "default" must match the builder's channel id
        // below, or the notification is not shown on O and later. Repeated starts re-register the
        // same id instead of adding a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "default",
                    "Trip",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // Tapping the notification opens the app's launcher activity. If there is none, an empty
        // Intent is used.
        val notificationIntent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        val notificationPendingIntent = PendingIntent.getActivity(this, 2, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationBuilder = NotificationCompat.Builder(this, "default")
            .setSmallIcon(R.mipmap.ic_notif)
            .setContentTitle(getString(R.string.app_full_name))
            .setContentText(getString(R.string.trip_notification))
            .setPriority(NotificationCompat.PRIORITY_MAX)
        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(getString(R.string.trip_notification));
        notificationBuilder.setStyle(bigText);
        notificationBuilder.setContentIntent(notificationPendingIntent)

        val notification: Notification = notificationBuilder.build();

        // The same id 2 is used for notify and startForeground, so both refer to one notification,
        // which stopForeground(true) later removes.
        NotificationManagerCompat.from(this).notify(2, notification)
        startForeground(2, notification)
    }

    private fun doActionStop() {
        // Any exception while stopping is printed and swallowed.
        try {
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
