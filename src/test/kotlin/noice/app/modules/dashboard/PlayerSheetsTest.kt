package noice.app.modules.dashboard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import java.lang.reflect.Proxy
import noice.app.R
import noice.app.layoutmanagers.CustomGLManager
import noice.app.model.AdEventCustom
import noice.app.modules.chat.model.Message
import noice.app.modules.dashboard.home.model.UserActionEvent
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.media.model.Community
import noice.app.modules.onboarding.activity.LoginActivity
import noice.app.modules.podcast.model.Comment
import noice.app.modules.podcast.model.Content
import noice.app.player.models.PlayerEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField
import unnamed.AdLoaderManager
import unnamed.AppDialog
import unnamed.AppEventBus
import unnamed.EventMessage
import unnamed.NativeAdDialogFragment
import unnamed.PlayerState
import unnamed.QueueManager
import unnamed.RadioAdapter
import unnamed.ReplySheet
import unnamed.VideoAdDialog

/** The player sheet's reactions, sheets, radio, live room and ads, on the home screen. */
@RunWith(RobolectricTestRunner::class)
class PlayerSheetsTest : HomeScreen() {
    /**
     * Turns the CharSequence into a String, so it compares equal to string literals.
     */
    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The code picks the screen's reaction. The tests below use 125, 160, 104, 164 and 134, and
     * the secondary value rides along where a reaction needs a second object.
     */
    private fun post(data: Any?, code: Int, secondary: Any? = null) = AppEventBus.getDefault().post(EventMessage(data, code, secondary))

    /** Plays the seed's content c1; its page loads it with its community (bus code 214). */
    private fun playEpisode() {
        // launch must come first, because play and startService use the service controller it
        // creates.
        launch()
        play(episode("c1"))
        runUntil { text(R.id.commentCount) == "2" }
    }

    @Test
    fun likeAsksForLoginOfflineWarnsAndLoggedInPostsTheActionAndMovesTheCounts() {
        playEpisode()
        // Before any tap, the seed's like count is one.
        assertEquals("1", text(R.id.likeButton))
        signIn(null)
        // With no token, the like tap opens LoginActivity instead of changing counts.
        view<View>(R.id.likeButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        signIn("token-u1")
        // Signed in but offline, the dislike tap only shows the internet-required snackbar.
        offline {
            view<View>(R.id.dislikeButton).performClick()
            snackbarShows(app.getString(R.string.this_action_requires_internet))
        }

        // each tap shows its counts at once; the server's answer then replaces the community
        fun tapThenAwaitAnswer(id: Int, shownAtOnce: () -> Unit) {
            // Reads the screen's private community by reflection. The identity check below (!==)
            // sees the server's answer arrive as a new object, even when its contents match.
            val shown = getField<Community>(activity, "community")
            view<View>(id).performClick()
            shownAtOnce()
            runUntil { getField<Community>(activity, "community") !== shown }
        }
        // The count moves from 1 to 2 and the button is selected before the answer arrives.
        tapThenAwaitAnswer(R.id.likeButton) { assertEquals(listOf("2", true), listOf(text(R.id.likeButton), view<View>(R.id.likeButton).isSelected)) }
        // A lambda re-reads the server row on each call, so later calls see later actions.
        val actions = { server.rows("community").first { it.get("entity").asString == "content:c1" }.getAsJsonArray("actions") }
        assertEquals(2, actions().size())
        val reactions = { listOf(text(R.id.likeButton), view<View>(R.id.dislikeButton).isSelected, view<View>(R.id.likeButton).isSelected) }
        // The dislike brings the like count from 2 back to 1, selects dislike and deselects like.
        tapThenAwaitAnswer(R.id.dislikeButton) { assertEquals(listOf("1", true, false), reactions()) }
        // the dislike took the user's like away on the server too
        assertEquals(listOf("1", true, false), reactions())
        // The server keeps both actions, in tap order.
        assertEquals(listOf("like", "dislike"), actions().map { it.asJsonObject.get("action").asString })
    }

    @Test
    fun commentsRepliesAndTheBusCodesOfTheCommunity() {
        playEpisode()
        view<View>(R.id.commentButton).performClick()
        runUntil { shown("Comment") != null }
        val sheet = shown("Comment")!!.requireView()
        // Waits until the sheet's list has loaded its one row before typing.
        runUntil { (views(sheet).first { it is RecyclerView } as RecyclerView).adapter!!.itemCount == 1 }
        (views(sheet).first { it is EditText } as EditText).setText("Nice")
        (views(sheet).first { it is Button } as Button).performClick()
        // The count moves from 2 to 3 once the posted comment comes back.
        runUntil { text(R.id.commentCount) == "3" }
        assertEquals(2, server.rows("comments").count { it.get("contentId").asString == "c1" })
        // Code 125 with the content id lowers the shown count back to 2 at once, with no wait.
        post("c1", 125)
        assertEquals("2", text(R.id.commentCount))

        val content = Content(id = "c1", title = "Episode 1")
        // Code 160 carries the comment, with the content as the secondary value, and replaces the
        // "Comment" fragment with a ReplySheet.
        post(Comment("cm1", "Great episode", "Budi"), 160, content)
        runUntil { shown("Comment") is ReplySheet }

        // A community whose only data is its aggregations is enough for the counts below.
        val community = Gson().fromJson("""{"aggregations":{"likes":7,"comments":9}}""", Community::class.java)
        // Code 104 sets the like and comment labels straight from the event's community, here 7
        // and 9.
        post(UserActionEvent(Content(id = "c1").apply { this.community = community }, community), 104)
        assertEquals(listOf("7", "9"), listOf(text(R.id.likeButton), text(R.id.commentCount)))
    }

    @Test
    fun shareQueueFullClipAndSleepTimer() {
        playEpisode()
        view<View>(R.id.shareLayout).performClick()
        runUntil { shown("media_player") != null }

        view<View>(R.id.threeDotsImg).performClick()
        runUntil { shown("noiceMenu") != null }
        views(shown("noiceMenu")!!.requireView()).first { it is Button }.performClick()
        runUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.added_queue) }
        // Fills the queue up to its maximum. For example, a maximum of 10 with one item queued
        // adds q0 to q8.
        repeat(QueueManager.MAX_SIZE - QueueManager.getQueue().size) { QueueManager.getItems().add(episode("q$it")) }
        view<View>(R.id.threeDotsImg).performClick()
        // Waits for isResumed, so an earlier menu still found under the same tag cannot end the
        // wait.
        runUntil { shown("noiceMenu")?.isResumed == true }
        views(shown("noiceMenu")!!.requireView()).first { it is Button }.performClick()
        // With the queue full, the same menu button shows "AppDialog" instead of the added toast.
        runUntil { shown("AppDialog") != null }

        // Code 164 with content starts a chooser intent and expands the player sheet.
        post(Content(id = "c1", title = "Episode 1"), 164)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        runUntil { activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED }

        // Code 134 with 30 sets the sleep timer to 30 minutes and its label.
        post(30, 134)
        assertEquals(30, PlayerState.getSleepTimer())
        assertEquals(app.getString(R.string.sleep_in_minutes, 30), text(R.id.controlSleepTimer))
        // A SLEEP_TIMER event of 0 empties the label.
        PlayerEvent("SLEEP_TIMER", 0).send()
        assertEquals("", text(R.id.controlSleepTimer))
    }

    @Test
    fun radioShowsTheRadioGridAndTheNewestChatMessageOfTheLastDay() {
        // Messages live under Comment/<catalog id>/messages. episode("r1") has catalog id
        // "cat-r1", so this is its collection.
        val messages = PlayerState.getFirestore().collection("Comment").document("cat-r1").collection("messages")
        val now = System.currentTimeMillis()
        // Of the four messages, one is two days old, one belongs to another catalog, and Budi's,
        // at ten minutes old, is the newest in the last day.
        messages.add(Message("cat-r1", now - 2 * 86_400_000, "u9", "Old", chatText = "yesterday's"))
        messages.add(Message("cat-r1", now - 3_600_000, "u2", "Ana", chatText = "hello"))
        messages.add(Message("cat-other", now, "u3", "Elsewhere", chatText = "other radio"))
        messages.add(Message("cat-r1", now - 600_000, "u2", "Budi", chatText = "@Ana hi"))
        launch()
        play(episode("r1", radio = true))
        runUntil { text(R.id.chatUserName) == "Budi" }
        // The count of 2 matches the two cat-r1 messages from the last day: Ana's and Budi's.
        assertEquals(listOf(View.VISIBLE, "2", "@Ana hi"), listOf(view<View>(R.id.liveChatLayout).visibility, text(R.id.commentCount), text(R.id.chatMessage)))
        val grid = view<RecyclerView>(R.id.queueRecyclerView)
        // For radio, the queue list becomes a two-item RadioAdapter grid.
        runUntil { grid.adapter is RadioAdapter && grid.adapter!!.itemCount == 2 }
        assertTrue(grid.layoutManager is CustomGLManager)

        view<View>(R.id.commentButton).performClick()
        runUntil { shown("Chat") != null }
        val chat = shown("Chat")!!.requireView()
        (views(chat).first { it is EditText } as EditText).setText("from the sheet")
        (views(chat).first { it is Button } as Button).performClick()
        // The message sent from the chat sheet becomes the newest one and raises the count to 3.
        runUntil { text(R.id.chatMessage) == "from the sheet" && text(R.id.commentCount) == "3" }

        // a closed screen hears the chat no more
        screen.pause().stop().destroy()
        messages.add(Message("cat-r1", System.currentTimeMillis(), "u3", "Citra", chatText = "after the screen closed"))
        // Runs the main looper, so any listener still attached would handle Citra's message before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("from the sheet", "3"), listOf(text(R.id.chatMessage), text(R.id.commentCount)))
    }

    @Test
    fun joiningALiveRoomHidesTheSheetsAndStopsTheServiceAndEndingRestoresTheQueue() {
        playEpisode()
        // Tapping the mini player expands the sheet, and joining the room must hide it again.
        view<View>(R.id.miniPlayer).performClick()
        runUntil { activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED }
        activity.joinLiveRoom(LiveRoom("room1").apply { title = "Friday night talk" })
        runUntil { activity.liveStreamManager.isActive() }
        runUntil { activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN }
        // Joining records a stop of MediaService.
        assertEquals("noice.app.player.service.MediaService", shadowOf(app).nextStoppedService.component!!.className)
        assertEquals("Friday night talk", text(R.id.miniTitle))

        activity.liveStreamManager.leave()
        // Leaving restores the queued episode's title, "Title c1", and shows the mini player
        // again.
        assertEquals(listOf("Title c1", View.VISIBLE), listOf(text(R.id.miniTitle), view<View>(R.id.miniPlayer).visibility))
    }

    @Test
    fun adEventsShowTheAdLayoutProgressCompanionVideoOverlayAndGamDialog() {
        playEpisode()
        // START_UI shows the ad layout with the advertisement title.
        AdEventCustom(AdEventCustom.START_UI).dispatch()
        runUntil { view<View>(R.id.adsLayout).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.advertisement), text(R.id.titleText))
        // The proxy answers only getContentType and getTitle, and returns null for every other
        // method.
        val ad = Proxy.newProxyInstance(Ad::class.java.classLoader, arrayOf(Ad::class.java)) { _, method, _ ->
            if (method.name == "getContentType") "video/mp4" else if (method.name == "getTitle") "An ad" else null
        } as Ad
        // 15000 of 30000 ms gives 50 percent progress and the times 00:15 and 00:30.
        AdEventCustom(VideoProgressUpdate(15000, 30000), ad).dispatch()
        runUntil { text(R.id.adCurrentTime) == "00:15" }
        assertEquals(listOf(50, "00:30"), listOf(view<android.widget.ProgressBar>(R.id.adProgress).progress, text(R.id.adDuration)))

        // Adding any child to the companion slot makes the overlay visible, checked with no wait.
        view<noice.app.exoplayer.CompanionAdView>(R.id.companionAdView).getSlot().addView(View(app))
        assertEquals(View.VISIBLE, view<View>(R.id.companionAdOverlay).visibility)

        // STARTED for a video/mp4 ad opens the VideoAdDialog.
        AdEventCustom(AdEvent.AdEventType.STARTED, ad).dispatch()
        runUntil { shown("VideoAdDialog") is VideoAdDialog }
        // END_UI both hides the ad layout and dismisses the dialog.
        AdEventCustom(AdEventCustom.END_UI).dispatch()
        runUntil { view<View>(R.id.adsLayout).visibility == View.GONE && shown("VideoAdDialog") == null }

        // the ad kind that the CDN config fetched at the start names (the seed's: native)
        AdLoaderManager.loadAd("cat1", "c1", null)
        runUntil { shown("GamDialog") is NativeAdDialogFragment }
    }
}
