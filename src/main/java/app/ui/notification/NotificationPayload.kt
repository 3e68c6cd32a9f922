package app.ui.notification

/**
 * The "custom_notification" JSON of a push message, read with Gson. isBulletin is "1" for a new
 * bulletin; body is the text shown in the notification.
 */
class NotificationPayload(
    val isBulletin: String? = null,
    val body: String? = null
)
