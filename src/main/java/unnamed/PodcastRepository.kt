package unnamed

import com.google.gson.JsonObject
import java.util.HashMap
import noice.app.model.appconfig.AdConfig
import noice.app.rest.ApiClient
import noice.app.utils.PrefUtils

/**
 * The app's API for ad configs, playlist contents and events. Playlist contents come as JSON
 * objects until the content model joins the build.
 */
class PodcastRepository {

    /** The fetched configs are also stored, where the player's ad code reads them. */
    fun fetchAdConfigs(queryMap: HashMap<String, String>) =
        ApiClient.get<ApiResponse<List<AdConfig>>>("ads/configs", queryMap) { PrefUtils.adConfigs = it.data }

    fun fetchPlaylistContent(playlistId: String, offset: Int, limit: Int) =
        ApiClient.get<ApiResponse<List<JsonObject>>>("playlists/$playlistId/contents", mapOf("offset" to "$offset", "limit" to "$limit"))

    /** Answers the event as stored. */
    fun postEvent(event: HashMap<String, Any?>) =
        ApiClient.send<ApiResponse<Map<String, Any?>>>("POST", "events", ApiClient.json(event))
}
