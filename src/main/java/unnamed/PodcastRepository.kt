package unnamed

import com.google.gson.JsonObject
import java.util.HashMap
import noice.app.model.appconfig.AdConfig
import noice.app.modules.podcast.model.Comment
import noice.app.modules.podcast.model.Content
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

    /** A content with its community: the counts and the caller's own actions. */
    fun fetchContent(id: String) = ApiClient.get<ApiResponse<Content>>("contents/$id")

    fun fetchVideoQualities(id: String) = ApiClient.get<ApiResponse<List<VideoQuality>>>("contents/$id/video-qualities")

    fun fetchComments(contentId: String) = ApiClient.get<ApiResponse<List<Comment>>>("contents/$contentId/comments")

    fun postComment(contentId: String, text: String) =
        ApiClient.send<ApiResponse<Comment>>("POST", "contents/$contentId/comments", ApiClient.json(mapOf("comment" to text)))

    fun fetchReplies(commentId: String) = ApiClient.get<ApiResponse<List<Comment>>>("comments/$commentId/replies")

    fun postReply(commentId: String, text: String) =
        ApiClient.send<ApiResponse<Comment>>("POST", "comments/$commentId/replies", ApiClient.json(mapOf("comment" to text)))

    /** Whether a page of the app shows an ad page (the player's: type "page", page "mediaPlayer"). */
    fun fetchPageAds(type: String, page: String) = ApiClient.get<ApiResponse<PageAds>>("ads/page", mapOf("type" to type, "page" to page))

    /** Answers the event as stored. */
    fun postEvent(event: HashMap<String, Any?>) =
        ApiClient.send<ApiResponse<Map<String, Any?>>>("POST", "events", ApiClient.json(event))
}
