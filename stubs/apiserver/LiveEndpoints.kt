/*
 * The live-room participant endpoints of the app's API stand-in (see ApiServer.kt): a room's
 * participants, paged and searchable by name, and the host's change of a participant's role. A
 * participant who hosts a room is answered with that room, the room they are in.
 */
package apiserver

fun ApiServer.liveEndpoints() {
    fun participants(roomId: String) = rows("participants").filter { it.str("roomId") == roomId }
    fun hosted(userId: String?) = rows("participants").firstOrNull { it.str("userId") == userId && it.str("type") == "host" }?.str("roomId")
    route("GET", "live/rooms/{id}/participants") { call ->
        val room = find("liveRooms", call.param("id"), "Live room")
        val query = call.query["query"]
        call.page(participants(room.str("id")!!).filter { row ->
            val user = row.getAsJsonObject("user")
            query == null || listOf("userName", "displayName").any { user?.str(it)?.contains(query, true) == true }
        }.map { row -> row.copy().apply { hosted(row.str("userId"))?.let { addProperty("roomId", it) } } })
    }
    route("PUT", "live/rooms/{id}/participants/{userId}") { call ->
        val inRoom = participants(find("liveRooms", call.param("id"), "Live room").str("id")!!)
        if (inRoom.none { it.str("userId") == call.user().str("id") && it.str("type") == "host" }) throw ApiException(403, "Only the host changes roles")
        val participant = inRoom.firstOrNull { it.str("userId") == call.param("userId") } ?: throw ApiException(404, "Participant not found")
        if (participant.str("type") == "host") throw ApiException(400, "The host keeps their role")
        val type = call.body().str("type")
        if (type !in listOf("speaker", "listener")) throw ApiException(400, "Unknown role $type")
        participant.apply { addProperty("type", type) }
    }
}
