/*
 * Calls DashboardViewModel's request methods against the test API server. It checks the payloads,
 * the values they store in PrefUtils and the server rows they change. Each method returns an
 * observable resource whose first value is LOADING, and await yields the finished one. The tests
 * cover the home feed, playlists, user and onboarding, live rooms, then ads, likes, events and
 * review. The last test covers the error paths: a server refusal, validation messages, a
 * signed-out call and a stopped server.
 */
package noice.app.modules.dashboard

import java.io.IOException
import noice.app.ApiTest
import noice.app.await
import noice.app.model.user.preference.PreferenceData
import noice.app.modules.dashboard.viewmodel.DashboardViewModel
import noice.app.modules.media.model.MediaAction
import noice.app.modules.media.model.PlaylistContentRequest
import noice.app.modules.podcast.model.EventPost
import noice.app.payload
import noice.app.utils.PrefUtils
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PlaylistRequests
import unnamed.ResourceStatus

@RunWith(RobolectricTestRunner::class)
class DashboardViewModelTest : ApiTest() {

    @Test
    fun homeFeedServesSegmentsCachedOrFreshBannersPagedContentPageNamesAndRadios() {
        val vm = viewModel<DashboardViewModel>()
        // The first call with caching on fills the cache with s1 and s2.
        assertEquals(listOf("s1", "s2"), vm.fetchHomeSegments(hashMapOf(), "home", enableCaching = true).await().payload.map { it.id })
        // The served title changes after caching. A cached call still returns the old Popular
        // podcasts, and only a call without the flag sees Trending.
        server.rows("segments")[0].addProperty("title", "Trending")
        assertEquals("Popular podcasts", vm.fetchHomeSegments(hashMapOf(), "home", true).await().payload[0].title)
        assertEquals("Trending", vm.fetchHomeSegments(hashMapOf(), "home").await().payload[0].title)
        assertEquals(listOf("cat2", "cat3"), vm.fetchSegmentContent("s1", 1, 5).await().payload.map { it.id })
        assertEquals(listOf("b2"), vm.fetchHomeBanners("radio", "network").await().payload.map { it.id })
        assertEquals("Podcast", vm.fetchPageName("podcast").await().payload)
        assertEquals(listOf("City FM", "Jazz 24"), vm.fetchRadios().await().payload.map { it.title })
    }

    @Test
    fun aCreatedPlaylistIsUpdatedFilledAndListedAndContentsArePaged() {
        val vm = viewModel<DashboardViewModel>()
        // The description travels as a multipart field built with toRequestBody, beside the title
        // in the body.
        val created = vm.createPlaylist(PlaylistRequests.Body("Gym", null), hashMapOf("description" to "Lifting".toRequestBody())).await().payload
        assertEquals(listOf("Gym", "Lifting"), listOf(created.title, created.description))
        assertEquals("Gym mix", vm.updatePlaylist(PlaylistRequests.Body("Gym mix", null), hashMapOf(), created.id!!).await().payload.title)
        // c1 is sent twice but the count is 2, so a duplicate adds nothing.
        assertEquals(2, vm.addContentToPlaylist(PlaylistContentRequest(listOf("c1", "c3", "c1")), created.id!!).await().payload.contentCount)
        // The new playlist is listed after the existing Commute playlist.
        assertEquals(listOf("Commute" to 3, "Gym mix" to 2), vm.fetchPlaylists().await().payload.map { it.title to it.contentCount })
        assertEquals(listOf("c2", "c3"), vm.fetchPlaylistContent("pl1", 1, 5).await().payload.map { it["id"].asString })
    }

    @Test
    fun userAndOnboardingFollowTheSavedPreferences() {
        val vm = viewModel<DashboardViewModel>()
        assertEquals(false, vm.fetchOnBoardingStatus().await().payload.completed)
        // fetchUser also stores the user: PrefUtils reads u1 and an active creator profile right
        // after it.
        assertEquals("Dewi", vm.fetchUser(hashMapOf()).await().payload.displayName)
        assertEquals("u1", PrefUtils.getUser()?.getId())
        assertEquals(true, PrefUtils.user?.creatorProfile?.isActive)
        // Saving genres marks onboarding as completed.
        vm.updatePreferences(PreferenceData(listOf("comedy", "news"))).await()
        val status = vm.fetchOnBoardingStatus().await().payload
        assertEquals(true, status.completed)
        assertEquals(listOf("comedy", "news"), status.preferences?.genres)
    }

    @Test
    fun liveRoomsGiveATokenPerCallAndTheRoom() {
        val vm = viewModel<DashboardViewModel>()
        val token = vm.fetchAgoraToken("room1").await().payload
        assertEquals(listOf("room1", "u1"), listOf(token.channelName, token.uid))
        // A second token for the same room differs, so each call issues a new token.
        assertNotEquals(token.token, vm.fetchAgoraToken("room1").await().payload.token)
        assertEquals("Friday night talk", vm.fetchLiveRoom("room1", hashMapOf()).await().payload.title)
    }

    @Test
    fun adConfigsAreStoredLikesChangeCountsEventsAreKeptAndReviewIsAsked() {
        val vm = viewModel<DashboardViewModel>()
        assertEquals(listOf("podcast", "audiobook"), vm.fetchAdConfigs(hashMapOf("platform" to "android")).await().payload.map { it.entityType })
        // The configs are also kept in PrefUtils, in the served order.
        assertEquals("http://127.0.0.1/ads/audiobook", PrefUtils.adConfigs?.get(1)?.url)

        // A like action with value 1.0 gives two likes, and sending 0.0 takes the count back to
        // one.
        fun like(value: Double) = vm.fetchCommunity(MediaAction("like", value, "c1", "content", "u1", "episode", null)).await().payload
        val liked = like(1.0)
        assertEquals(listOf(2, 0, 2), liked.aggregations.let { listOf(it.likes, it.dislikes, it.comments) })
        assertEquals("like", liked.userActions[0].getAction())
        assertEquals(1, like(0.0).aggregations.likes)

        val event = vm.postEvent(EventPost("content_played", "c1", "content", mapOf("source" to "home"))).await().payload
        // The server adds the signed-in user's id to the stored event.
        assertEquals(listOf("content_played", "home", "u1"), listOf(event["eventName"], event["source"], event["userId"]))
        assertEquals(1, server.rows("events").size)
        assertEquals(true, vm.fetchReviewApp().await().payload)
    }

    @Test
    fun refusedAndUnreachableCallsEndInErrorWithTheirMessage() {
        val vm = viewModel<DashboardViewModel>()
        // Before the wait, the call's value is already LOADING.
        val call = vm.fetchLiveRoom("nope", hashMapOf())
        assertEquals(ResourceStatus.LOADING, call.value?.status)
        val refused = call.await()
        assertEquals(listOf(ResourceStatus.ERROR, 404, "Live room not found"), listOf(refused.status, refused.code, refused.message))
        // The same message is also readable from the parsed error body.
        assertEquals("Live room not found", refused.data?.error?.body?.message)
        assertEquals("Title is required", vm.createPlaylist(null, hashMapOf()).await().message)
        assertEquals("Unknown genre jazz", vm.updatePreferences(PreferenceData(listOf("jazz"))).await().message)
        // Signing out turns fetchUser into a 401.
        signIn(null)
        assertEquals(401 to "Login required", vm.fetchUser(hashMapOf()).await().let { it.code to it.message })
        // With the server stopped, the failure is an IOException instead of an HTTP code.
        server.stop()
        val unreachable = vm.fetchRadios().await()
        assertEquals(ResourceStatus.ERROR, unreachable.status)
        assertTrue(unreachable.exception is IOException)
    }
}
