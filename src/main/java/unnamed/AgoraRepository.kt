package unnamed

import java.util.HashMap
import noice.app.modules.live.model.AgoraToken
import noice.app.modules.live.model.LiveRoom
import noice.app.rest.ApiClient

/** The app's API for live rooms and their audio tokens. */
class AgoraRepository {

    fun fetchAgoraToken(id: String) = ApiClient.get<ApiResponse<AgoraToken>>("live/rooms/$id/token")

    fun fetchLiveRoom(id: String, map: HashMap<String, String>) = ApiClient.get<ApiResponse<LiveRoom>>("live/rooms/$id", map)
}
