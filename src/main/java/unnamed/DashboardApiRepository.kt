/*
 * Wraps ApiClient calls for the dashboard, each returning whatever ApiClient.get or ApiClient.send
 * gives for its path. Reads pass query maps. Writes send JSON bodies built by ApiClient.json or
 * multipart forms built by ApiClient.form. fetchAppCDNConfig is the only method that does more
 * than the request: it hands the answer to a block that stores its data in PrefUtils.
 */
package unnamed

import androidx.lifecycle.LiveData
import java.util.HashMap
import noice.app.model.AppCDNConfig
import noice.app.modules.dashboard.model.HomeBanner
import noice.app.modules.dashboard.model.HomeSegment
import noice.app.modules.media.model.Community
import noice.app.modules.media.model.MediaAction
import noice.app.modules.media.model.Playlist
import noice.app.modules.media.model.PlaylistContentRequest
import noice.app.modules.radio.model.Radio
import noice.app.rest.ApiClient
import noice.app.rest.Resource
import noice.app.utils.PrefUtils
import okhttp3.RequestBody

/** The app's API for the app's CDN config, the home feed, radios, playlists and community counts. */
class DashboardApiRepository {

    /** The app's CDN config; the fetched one is also stored, where the ad, paywall and browser code read it. */
    fun fetchAppCDNConfig() = ApiClient.get<ApiResponse<AppCDNConfig>>("config/cdn") { PrefUtils.appCDNConfig = it.data }

    fun fetchReviewApp() = ApiClient.get<ApiResponse<Boolean>>("review-app")

    fun addContentToPlaylist(request: PlaylistContentRequest, playlistId: String) =
        ApiClient.send<ApiResponse<Playlist>>("POST", "playlists/$playlistId/contents", ApiClient.json(request))

    /**
     * createPlaylist and updatePlaylist send the same form. Only the method, POST or PUT, and the
     * id in the path differ.
     */
    fun createPlaylist(body: PlaylistRequests.Body?, map: HashMap<String, RequestBody>) =
        ApiClient.send<ApiResponse<Playlist>>("POST", "playlists", ApiClient.form(body, map))

    fun updatePlaylist(body: PlaylistRequests.Body?, map: HashMap<String, RequestBody>, id: String) =
        ApiClient.send<ApiResponse<Playlist>>("PUT", "playlists/$id", ApiClient.form(body, map))

    /**
     * Both values go as query parameters, so the caching type is decided by the server, not by
     * ApiClient's own caching flag.
     */
    fun fetchHomeBanners(target: String, cachingType: String) =
        ApiClient.get<ApiResponse<List<HomeBanner>>>("home/banners", mapOf("target" to target, "cachingType" to cachingType))

    /**
     * plus builds a new map and leaves the caller's map unchanged. The right side wins on a clash,
     * so "type" overrides any type already in queryMap.
     */
    fun fetchHomeSegments(type: String, queryMap: HashMap<String, String>, cachingEnabled: Boolean): LiveData<Resource<ApiData<List<HomeSegment>>>> =
        ApiClient.get("home/segments", queryMap + ("type" to type), cachingEnabled)

    /**
     * Offset and limit are sent as decimal text. For example, offset 20 and limit 10 become "20"
     * and "10".
     */
    fun fetchSegmentContent(segmentId: String, offset: Int, limit: Int, cachingEnabled: Boolean): LiveData<Resource<ApiData<List<HomeSegment>>>> =
        ApiClient.get("home/segments/$segmentId/content", mapOf("offset" to "$offset", "limit" to "$limit"), cachingEnabled)

    fun fetchRadios() = ApiClient.get<ApiResponse<List<Radio>>>("radios")

    fun fetchPageName(pageValue: String) = ApiClient.get<ApiResponse<String>>("home/pages/$pageValue")

    fun fetchPlaylists() = ApiClient.get<ApiResponse<List<Playlist>>>("playlists")

    /** Records the action (a like, a dislike...) and answers the entity's community with the new counts. */
    fun fetchCommunity(mediaAction: MediaAction) =
        ApiClient.send<ApiResponse<Community>>("POST", "community", ApiClient.json(mediaAction))
}
