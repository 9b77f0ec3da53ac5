/*
 * Carries a nullable list of notification ids plus an optional read flag.
 */
package noice.app.modules.notification.model

data class NotificationRequest(
    val ids: List<String>?,
    private val isRead: Boolean? = null
)
