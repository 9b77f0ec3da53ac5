/*
 * The notification-settings endpoints of the app's API stand-in (see ApiServer.kt): the types the
 * API offers, and each user's saved setting per type, which an update replaces.
 */
package apiserver

import com.google.gson.JsonObject

fun ApiServer.notificationEndpoints() {
    fun preferences(call: Call) = mapOf("items" to rows("notificationPreferences").filter { it.str("userId") == call.user().str("id") }
        .map { it.copy().apply { remove("userId") } })
    route("GET", "notification/types") { call -> call.user(); rows("notificationTypes") }
    route("GET", "notification/preferences") { call -> preferences(call) }
    route("PUT", "notification/preferences") { call ->
        val userId = call.user().str("id")
        val request = call.body()
        val key = request.str("type")
        if (rows("notificationTypes").none { it.str("key") == key }) throw ApiException(400, "Unknown notification type $key")
        data.getAsJsonArray("notificationPreferences").removeAll { it.asJsonObject.let { row -> row.str("userId") == userId && row.str("key") == key } }
        add("notificationPreferences", JsonObject().apply {
            addProperty("userId", userId); addProperty("key", key); addProperty("enabled", request.bool("enabled") ?: true)
        })
        preferences(call)
    }
}
