/*
 * Keeps a notification up on the "Offline" channel by running as a foreground service driven by
 * two intent action strings. "actionStart" builds the notification, posts it under id 1 and moves
 * the service to the foreground with it. "actionStop" removes the notification and stops the
 * service. Any other or missing action does nothing.
 */
package co.evnero.bossemployee.module.clocking

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import co.evnero.bossemployee.R

class ClockingOfflineService : Service() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        intent?.action?.let {
            when (it){
                "actionStart" -> {

                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel id "default" must match the id given to the builder below,
                        // because on Android O and later a notification on a channel that does not
                        // exist is not shown.
                        val notificationChannel = NotificationChannel("default", "Offline", NotificationManager.IMPORTANCE_HIGH)
                        notificationManager.createNotificationChannel(notificationChannel)
                    }

                    // getLaunchIntentForPackage returns null when the app has no launcher
                    // activity, and the empty Intent fallback keeps the PendingIntent buildable.
                    val mainActivity = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
                    val pendingIntent = PendingIntent.getActivity(this,1, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT)
                    val notificationBuilder = NotificationCompat.Builder(this, "default").apply {
                        setSmallIcon(R.mipmap.ic_notif)
                        setContentTitle(getString(R.string.app_full_name))
                        setContentText(getString(R.string.offline_notification))
                        priority = NotificationCompat.PRIORITY_MAX
                        setStyle(NotificationCompat.BigTextStyle().bigText(getString(R.string.offline_notification)))
                        setContentIntent(pendingIntent)
                    }
                    val notification = notificationBuilder.build()
                    val notificationManagerCompat = NotificationManagerCompat.from(this)
                    notificationManagerCompat.notify(1, notification)
                    // Because it reuses id 1 from the notify call, it replaces that notification
                    // instead of adding a second one, and stopForeground(true) later removes it.
                    startForeground(1, notification)

                }
                "actionStop" -> {
                    try {
                        stopForeground(true)
                        stopSelf()
                    }catch (err: Exception){
                        err.printStackTrace()
                    }

                }
            }
        }
        // After killing the service, the system may recreate it and call here with a null intent,
        // which the let skips.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
