/*
 * The endpoints of the app's API stand-in (see ApiServer.kt), grouped by area. A later area adds its
 * own function like this one and calls it from ApiServer's init.
 */
package apiserver

import com.google.gson.JsonObject
import java.time.Instant

fun ApiServer.coreEndpoints() {
    // The app's CDN config, as the seed holds it.
    route("GET", "config/cdn") { data.getAsJsonObject("cdnConfig") }

    // Home feed: a page's segments, a segment's entries, banners, page names, radios, the review prompt.
    route("GET", "home/segments") { call ->
        call.page(rows("segments").filter { it.str("page") == call.query["type"] }.map { it.copy().apply { remove("items") } })
    }
    route("GET", "home/segments/{id}/content") { call -> call.page(find("segments", call.param("id"), "Segment").list("items").toList()) }
    route("GET", "home/banners") { call -> rows("banners").filter { it.str("page") == call.query["target"] } }
    route("GET", "home/pages/{value}") { call ->
        rows("pages").firstOrNull { it.str("value") == call.param("value") }?.str("name") ?: throw ApiException(404, "Page not found")
    }
    route("GET", "radios") { rows("radios") }
    route("GET", "review-app") { call -> call.user().bool("reviewApp") ?: false }

    // Playlists: the caller's own; contents must exist and are held once each.
    fun playlistOf(call: Call) = find("playlists", call.param("id"), "Playlist").also {
        if (it.str("userId") != call.user().str("id")) throw ApiException(403, "Not your playlist")
    }
    fun view(playlist: JsonObject) = playlist.copy().apply { addProperty("contentCount", list("contentIds").size()) }
    fun fill(playlist: JsonObject, form: JsonObject) = playlist.apply {
        listOf("title", "description").forEach { key -> form.str(key)?.let { addProperty(key, it) } }
        if (str("title").isNullOrBlank()) throw ApiException(400, "Title is required")
    }
    route("GET", "playlists") { call -> rows("playlists").filter { it.str("userId") == call.user().str("id") }.map(::view) }
    route("POST", "playlists") { call ->
        val playlist = JsonObject().apply { addProperty("id", newId("pl")); addProperty("userId", call.user().str("id")) }
        view(fill(playlist, call.form()).also { add("playlists", it) })
    }
    route("PUT", "playlists/{id}") { call -> view(fill(playlistOf(call), call.form())) }
    route("POST", "playlists/{id}/contents") { call ->
        val playlist = playlistOf(call)
        call.body().list("contentIds").forEach { id ->
            find("contents", id.asString, "Content")
            if (!playlist.list("contentIds").contains(id)) playlist.list("contentIds").add(id)
        }
        view(playlist)
    }
    route("GET", "playlists/{id}/contents") { call -> call.page(playlistOf(call).list("contentIds").map { find("contents", it.asString, "Content") }) }

    // Notifications: the caller's, by type; marking read changes them.
    fun notificationsOf(call: Call) = rows("notifications").filter { it.str("userId") == call.user().str("id") }
    route("GET", "notifications") { call ->
        call.page(notificationsOf(call).filter { call.query["type"] == null || it.str("type") == call.query["type"] })
    }
    route("PUT", "notifications") { call ->
        val body = call.body()
        val ids = body.list("ids").map { it.asString }
        notificationsOf(call).filter { it.str("id") in ids }.onEach { it.addProperty("isRead", body.bool("isRead") ?: true) }.size
    }

    // The user, onboarding and preferences: onboarding is complete once genres are chosen.
    route("GET", "user") { call -> call.user().copy().apply { remove("token"); remove("reviewApp") } }
    route("GET", "onboarding/status") { call ->
        val preferences = call.user().getAsJsonObject("preferences")
        mapOf("completed" to (preferences?.list("genres")?.size() ?: 0 > 0), "preferences" to preferences)
    }
    route("PUT", "user/preferences") { call ->
        val preferences = call.body()
        val genres = rows("genres").mapNotNull { it.str("id") }
        preferences.list("genres").map { it.asString }.firstOrNull { it !in genres }?.let { throw ApiException(400, "Unknown genre $it") }
        call.user().add("preferences", preferences)
        preferences
    }
    route("GET", "subscriptions/user") { call ->
        rows("subscriptions").filter { it.str("userId") == call.user().str("id") && (call.query["status"] ?: it.str("status")) == it.str("status") }
    }

    // Ads: the configs whose fields agree with every query parameter they have.
    route("GET", "ads/configs") { call ->
        rows("adConfigs").filter { config -> call.query.all { (key, value) -> config.str(key).let { it == null || it == value } } }
    }

    // Community: an action replaces the user's earlier value for it, and a like or dislike that is on
    // takes the user's other one away; the counts are the actions that are on.
    route("POST", "community") { call ->
        val action = call.body()
        val entity = "${action.str("entityType")}:${action.str("entityId")}"
        val actions = communityOf(entity).list("actions")
        val reactions = listOf("like", "dislike")
        val name = action.str("action")?.lowercase()
        val replaced = if (name in reactions && action.get("actionValue").asDouble > 0) reactions else listOf(name)
        actions.removeAll { it.asJsonObject.str("userId") == action.str("userId") && it.asJsonObject.str("action")?.lowercase() in replaced }
        actions.add(action.apply { addProperty("id", newId("act")) })
        communityView(entity, action.str("userId"))
    }

    // Events: stored with an id, the caller and the time they came.
    route("POST", "events") { call ->
        val event = call.body()
        if (event.str("eventName").isNullOrEmpty()) throw ApiException(400, "Event name is required")
        event.apply {
            addProperty("id", newId("ev"))
            addProperty("userId", call.userIdOrNull())
            addProperty("receivedAt", Instant.now().toString())
        }.also { add("events", it) }
    }

    // Live rooms: a token is issued per caller and room, and recorded.
    route("GET", "live/rooms/{id}") { call -> find("liveRooms", call.param("id"), "Live room") }
    route("GET", "live/rooms/{id}/token") { call ->
        val room = find("liveRooms", call.param("id"), "Live room")
        JsonObject().apply {
            addProperty("token", newId("rtc-" + room.str("id")) + "-" + java.util.UUID.randomUUID())
            addProperty("channelName", room.str("id"))
            addProperty("uid", call.user().str("id"))
        }.also { add("liveTokens", it) }
    }

    // Coins: a user's transactions; the diamond ones only with allHistories.
    route("GET", "coins/history") { call ->
        val userId = call.query["userKey"] ?: call.user().str("id")
        call.page(rows("coinTransactions").filter {
            it.str("userId") == userId && (call.query["allHistories"] == "true" || it.str("currency") == "COIN")
        })
    }
}
