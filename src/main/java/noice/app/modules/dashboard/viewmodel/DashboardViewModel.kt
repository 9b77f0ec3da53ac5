/*
 * Gathers the dashboard's network operations behind one view model, and nearly every method hands
 * its arguments unchanged to a repository and returns that repository's result. Onboarding,
 * dashboard and profile repositories arrive through the constructor, while podcast, notification
 * and Agora repositories are created with each instance. Only the segment methods declare their
 * return type, a LiveData of Resource-wrapped ApiData lists of HomeSegment. Only postEvent
 * converts its input first.
 */
package noice.app.modules.dashboard.viewmodel

import androidx.lifecycle.LiveData

import java.util.HashMap

import noice.app.model.user.preference.PreferenceData
import noice.app.modules.dashboard.model.HomeSegment
import noice.app.modules.media.model.MediaAction
import noice.app.modules.media.model.PlaylistContentRequest
import noice.app.modules.notification.model.NotificationRequest
import noice.app.modules.podcast.model.EventPost
import noice.app.rest.Resource
import okhttp3.RequestBody

import unnamed.AgoraRepository
import unnamed.ApiData
import unnamed.BaseViewModel
import unnamed.DashboardApiRepository
import unnamed.NotificationApiRepository
import unnamed.OnBoardingRepository
import unnamed.PlaylistRequests
import unnamed.PodcastRepository
import unnamed.ProfileRepository
import unnamed.map

class DashboardViewModel constructor(
    private val onBoardingRepository: OnBoardingRepository,
    private val repository: DashboardApiRepository,
    private val profileRepository: ProfileRepository
) : BaseViewModel() {

    /**
     * Created per instance rather than injected. It serves ad configs, playlist content and event
     * posts.
     */
    private val podcastRepository = PodcastRepository()

    private val notificationRepository = NotificationApiRepository()
    /**
     * One instance handles both token requests and live-room lookups.
     */
    private val agoraRepository = AgoraRepository()

    fun updatePreferences(prefData: PreferenceData) = onBoardingRepository.updatePreferences(prefData)

    fun fetchReviewApp() = repository.fetchReviewApp()

    fun addContentToPlaylist(request: PlaylistContentRequest, playlistId: String) = repository.addContentToPlaylist(request, playlistId)

    fun createPlaylist(body: PlaylistRequests.Body?, map: HashMap<String, RequestBody>) = repository.createPlaylist(body, map)

    fun updatePlaylist(body: PlaylistRequests.Body?, map: HashMap<String, RequestBody>, id: String) = repository.updatePlaylist(body, map, id)

    fun fetchAdConfigs(queryMap: HashMap<String, String>) = podcastRepository.fetchAdConfigs(queryMap)

    fun fetchAppCDNConfig() = repository.fetchAppCDNConfig()

    fun fetchAgoraToken(id: String) = agoraRepository.fetchAgoraToken(id)

    fun fetchOnBoardingStatus() = onBoardingRepository.fetchOnBoardingStatus()

    fun fetchHomeBanners(target: String, cachingType: String) = repository.fetchHomeBanners(target = target, cachingType = cachingType)

    /**
     * Caching stays off unless the caller passes true. Arguments are passed by name, so their
     * order here need not match the repository's parameter order.
     */
    fun fetchHomeSegments(queryMap: HashMap<String, String>, type: String, enableCaching: Boolean = false)
    : LiveData<Resource<ApiData<List<HomeSegment>>>> = repository.fetchHomeSegments(type = type, queryMap = queryMap, cachingEnabled = enableCaching)

    /**
     * Caching defaults to off, as in fetchHomeSegments. segmentId, offset and limit are forwarded
     * without any checks in this class.
     */
    fun fetchSegmentContent(segmentId: String, offset: Int, limit: Int, enableCaching: Boolean = false)
    : LiveData<Resource<ApiData<List<HomeSegment>>>> =
        repository.fetchSegmentContent(segmentId = segmentId, offset = offset, limit = limit, cachingEnabled = enableCaching)

    fun fetchRadios() = repository.fetchRadios()

    fun fetchPageName(pageValue: String) = repository.fetchPageName(pageValue = pageValue)

    fun fetchPlaylistContent(playlistId: String, offset: Int, limit: Int) = podcastRepository.fetchPlaylistContent(playlistId, offset, limit)

    fun fetchPlaylists() = repository.fetchPlaylists()

    fun fetchLiveRoom(id: String, map: HashMap<String, String>) = agoraRepository.fetchLiveRoom(id, map)

    fun fetchUser(map: HashMap<String, String>) = onBoardingRepository.fetchUser(map)

    /**
     * Uses this view model's own notification repository instance, not one shared with other view
     * models.
     */
    fun sendNotification(request: NotificationRequest) = notificationRepository.sendNotification(request)
    fun fetchCommunity(mediaAction: MediaAction) = repository.fetchCommunity(mediaAction = mediaAction)
    /**
     * The event is converted with the imported map() extension on every call, before the
     * repository receives it.
     */
    fun postEvent(eventPost: EventPost) = podcastRepository.postEvent(eventPost.map())
}
