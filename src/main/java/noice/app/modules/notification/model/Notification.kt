package noice.app.modules.notification.model

/** One of the user's notifications; isRead turns true once it is marked read. */
data class Notification(
    val id: String?,
    val type: String?,
    val title: String?,
    val message: String?,
    val isRead: Boolean?,
    val createdAt: String?
)
