// Stand-in for Notify (io.karn:notify), which no package registry serves.
package io.karn.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Builds and posts a plain notification: Notify.with(context).content { title = ..; text = .. }.show().
 */
class Notify private constructor(private val context: Context) {

    /** The text of the notification. */
    class Content {
        var title: CharSequence? = null
        var text: CharSequence? = null
    }

    private val content = Content()

    /**
     * Only a title and a text are kept. The library's other builder sections, such as header,
     * alerting and actions, do not exist here.
     */
    fun content(init: Content.() -> Unit): Notify {
        content.init()
        return this
    }

    /** Posts the notification and returns its id. */
    fun show(): Int {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content.text))
            .setAutoCancel(true)
            .build()
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        manager.notify(id, notification)
        return id
    }

    companion object {
        private const val CHANNEL_ID = "application_notification_channel"
        private const val CHANNEL_NAME = "Notifications"

        fun with(context: Context): Notify = Notify(context)
    }
}
