/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications and logs
 * refreshed registration tokens. onMessageReceived takes the JSON string under the
 * custom_notification data key and hands it to sendNotification. sendNotification parses that
 * string with Gson into a NotificationPayload, which it keeps in a field. Only a payload whose
 * isBulletin equals the string "1" posts a notification, and tapping it opens MainActivity. Any
 * other value, including a missing key, posts nothing.
 */
package co.evnero.bossemployee.helper.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import app.ui.notification.NotificationPayload
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.util.Random

@Suppress("UNCHECKED_CAST")
class MessagingService : FirebaseMessagingService() {

    private var firebaseJson: NotificationPayload? = null

    private fun sendNotification(json: String?) {
        val intent = Intent(this, MainActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
        // One random value serves as both the PendingIntent request code and the notification id,
        // so separate bulletins usually show as separate notifications rather than replacing each
        // other.
        val random: Int = Random().nextInt()
        val pendingIntent = PendingIntent.getActivity(this, random, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Gson returns null for a null input string, so a message without the custom_notification
        // key leaves firebaseJson null and falls into the empty else branch.
        firebaseJson = Gson().fromJson(json, NotificationPayload::class.java)

        when (firebaseJson?.isBulletin) {
            "1" -> {
                val channelId = getString(R.string.gcm_defaultSenderId)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                notificationBuilder.run {
                    setSmallIcon(R.mipmap.ic_notif)
                    setContentTitle(getString(R.string.app_full_name))
                    setContentText(firebaseJson?.body)
                    setAutoCancel(true)
                    setSound(defaultSoundUri)
                    setContentIntent(pendingIntent)
                }

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from Android O on, and registering an id that
                // already exists does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(channelId, "Bulletin", NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }
                notificationManager.notify(random, notificationBuilder.build())
            }
            else -> {
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notPayload = remoteMessage.data.get("custom_notification")
        sendNotification(notPayload)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FCM_TOKEN",token)
    }
}
