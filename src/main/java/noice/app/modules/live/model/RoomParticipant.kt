package noice.app.modules.live.model

import noice.app.model.user.User

/**
 * One participant of a live room as the API lists it: the user, their role in the room ("host",
 * "speaker" or "listener") and the room they are in. The userId "guest_count" marks the tile that
 * stands for the room's guests.
 */
data class RoomParticipant(
    val userId: String? = null,
    val type: String? = null,
    val user: User? = null,
    val roomId: String? = null
)
