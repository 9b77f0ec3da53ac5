package noice.app.modules.profile.model

/** Turns the user's notifications of one type on or off. */
data class NotificationPreferenceRequest(val type: String, val enabled: Boolean)

/** A notification type by key, with whether it is on (a type the API offers, or one the user set). */
class NotificationType(val key: String? = null, val enabled: Boolean? = null)

/** The user's saved notification settings, one item per type. */
class NotificationPreferences(val items: List<NotificationType>? = null)
