package unnamed

import java.util.HashMap
import noice.app.modules.notification.model.Notification
import noice.app.modules.notification.model.NotificationRequest
import noice.app.rest.ApiClient

/** The app's API for the user's notifications. */
class NotificationApiRepository {

    /** The user's notifications of one type (all types when null), paged by offset and limit in the map. */
    fun fetchNotifications(queryMap: HashMap<String, String>, notificationType: String?) =
        ApiClient.get<ApiResponse<List<Notification>>>("notifications", queryMap + ("type" to notificationType))

    /** Marks the request's notifications read (or unread); answers how many changed. */
    fun sendNotification(request: NotificationRequest) =
        ApiClient.send<ApiResponse<Int>>("PUT", "notifications", ApiClient.json(request))
}
