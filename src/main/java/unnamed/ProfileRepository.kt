/*
 * Wraps the user's notification-settings calls to the app's API. Two GETs read the available
 * notification types and the current preferences, and a PUT sends one changed preference as a JSON
 * body.
 */
package unnamed

import noice.app.modules.profile.model.NotificationPreferenceRequest
import noice.app.modules.profile.model.NotificationPreferences
import noice.app.modules.profile.model.NotificationType
import noice.app.rest.ApiClient

/** The app's API for profiles: the user's notification settings. */
class ProfileRepository {

    fun fetchNotificationTypes() = ApiClient.get<ApiResponse<List<NotificationType>>>("notification/types")

    fun fetchNotificationPreferences() = ApiClient.get<ApiResponse<NotificationPreferences>>("notification/preferences")

    /**
     * The PUT's answer is parsed into the same NotificationPreferences type that
     * fetchNotificationPreferences yields.
     */
    fun updateNotificationPreference(request: NotificationPreferenceRequest) =
        ApiClient.send<ApiResponse<NotificationPreferences>>("PUT", "notification/preferences", ApiClient.json(request))
}
