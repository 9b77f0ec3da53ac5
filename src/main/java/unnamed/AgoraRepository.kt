package unnamed

import java.util.HashMap
import noice.app.modules.live.model.AgoraToken
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.live.model.RoomParticipant
import noice.app.rest.ApiClient

/** The app's API for live rooms, their audio tokens and participants. */
class AgoraRepository {

    fun fetchAgoraToken(id: String) = ApiClient.get<ApiResponse<AgoraToken>>("live/rooms/$id/token")

    fun fetchLiveRoom(id: String, map: HashMap<String, String>) = ApiClient.get<ApiResponse<LiveRoom>>("live/rooms/$id", map)

    /** One page (offset, limit) of the room's participants, only those whose name holds the query when there is one. */
    fun fetchParticipants(id: String, offset: Int, limit: Int, query: String?) = ApiClient.get<ApiResponse<List<RoomParticipant>>>(
        "live/rooms/$id/participants", mapOf("offset" to "$offset", "limit" to "$limit", "query" to query)
    )

    /** The host gives a participant another role ("speaker" or "listener"). */
    fun updateParticipant(id: String, userId: String, type: String) =
        ApiClient.send<ApiResponse<RoomParticipant>>("PUT", "live/rooms/$id/participants/$userId", ApiClient.json(mapOf("type" to type)))
}
