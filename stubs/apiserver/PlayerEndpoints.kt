/*
 * The API stand-in's endpoints that the player screen calls (see ApiServer.kt): a content with its
 * community, its video qualities, comments and replies, and whether a page shows an ad page.
 */
package apiserver

import com.google.gson.JsonObject

/** An entity's community as the caller sees it: the counts and the caller's own actions. */
fun ApiServer.communityView(entity: String, userId: String?): Map<String, Any?> {
    val community = rows("community").firstOrNull { it.str("entity") == entity }
    val actions = community?.list("actions")?.map { it.asJsonObject }.orEmpty()
    fun count(name: String) = actions.count { it.str("action").equals(name, true) && it.get("actionValue").asDouble > 0 }
    return mapOf(
        "aggregations" to mapOf("likes" to count("like"), "dislikes" to count("dislike"), "comments" to (community?.get("comments")?.asInt ?: 0)),
        "userActions" to actions.filter { it.str("userId") == userId },
        "markedAsPlayed" to false
    )
}

/** An entity's community row; the first action or comment on the entity makes it. */
fun ApiServer.communityOf(entity: String): JsonObject = rows("community").firstOrNull { it.str("entity") == entity }
    ?: JsonObject().apply { addProperty("entity", entity); addProperty("comments", 0) }.also { add("community", it) }

fun ApiServer.playerEndpoints() {
    fun comment(call: Call, contentId: String?, parentId: String?) = JsonObject().apply {
        val text = call.body().str("comment")
        if (text.isNullOrBlank()) throw ApiException(400, "A comment needs text")
        addProperty("id", newId("cm"))
        addProperty("contentId", contentId)
        addProperty("parentId", parentId)
        addProperty("comment", text)
        addProperty("userName", call.user().str("displayName"))
    }.also { add("comments", it) }

    route("GET", "contents/{id}") { call ->
        find("contents", call.param("id"), "Content").copy().apply {
            add("community", ApiServer.gson.toJsonTree(communityView("content:${call.param("id")}", call.userIdOrNull())))
        }
    }
    route("GET", "contents/{id}/video-qualities") { call -> find("contents", call.param("id"), "Content").list("videoQualities") }
    route("GET", "contents/{id}/comments") { call ->
        rows("comments").filter { it.str("contentId") == call.param("id") && it.str("parentId") == null }
    }
    route("POST", "contents/{id}/comments") { call ->
        val contentId = find("contents", call.param("id"), "Content").str("id")
        comment(call, contentId, null).also {
            val community = communityOf("content:$contentId")
            community.addProperty("comments", (community.get("comments")?.asInt ?: 0) + 1)
        }
    }
    route("GET", "comments/{id}/replies") { call -> rows("comments").filter { it.str("parentId") == call.param("id") } }
    route("POST", "comments/{id}/replies") { call ->
        val parent = find("comments", call.param("id"), "Comment")
        comment(call, parent.str("contentId"), parent.str("id"))
    }
    route("GET", "ads/page") { call ->
        rows("pageAds").firstOrNull { it.str("type") == call.query["type"] && it.str("page") == call.query["page"] }
            ?: throw ApiException(404, "No ads for this page")
    }
}
