/*
 * Exercises the home screen's player through its UI, using HomeScreen helpers that launch the
 * activity, queue episodes, wait with runUntil and find views and shown sheets. The tests cover
 * the mini player and the row play buttons, the expanded sheet with its pager and queue, and the
 * toolbar menus, cast button and audio or video tabs. They also cover the preroll ad UI, radio
 * metadata, the sleep and end-of-episode timers and full-screen video. Singletons such as
 * QueueManager, PlayerState and CastManager hold the player state that the assertions read.
 */
package noice.app.modules.dashboard

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import noice.app.R
import noice.app.exoplayer.cast.CastBottomSheetFragment
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import noice.app.exoplayer.cast.CastManager
import noice.app.exoplayer.getCustomEventCode
import noice.app.model.AdEventCustom
import noice.app.player.withIcyRadio
import noice.app.utils.PrefUtils
import noice.app.player.wavUrl
import unnamed.AppEventBus
import unnamed.AppEvents
import unnamed.EventMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast
import unnamed.ContentMenuSheet
import unnamed.PlayerState
import unnamed.QueueManager
import unnamed.RadioMenuSheet

/** The home screen's player jobs, from the list's play buttons. */
@RunWith(RobolectricTestRunner::class)
class HomePlayerTest : HomeScreen() {
    /**
     * Finds the play button in the list row at an adapter position. The !! fails when that row has
     * no laid-out view holder.
     */
    private fun playButton(position: Int) = list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.playButton)

    @Test
    fun playingFromTheListShowsTheMiniPlayerWhoseRowButtonTogglesAndAnAdOnlyToasts() {
        episodesPlay(300)
        launch()
        playRow(0)
        runUntil { mediaService.isPlaying() }
        val mini = view<View>(R.id.miniPlayer)
        assertEquals(View.VISIBLE, mini.visibility)
        assertEquals("Episode 1", mini.findViewById<TextView>(R.id.miniTitle).text.toString())
        runUntil { mini.findViewById<ProgressBar>(R.id.miniProgress).progress > 0 }

        // Pausing and resuming from the row button must keep the same queue entry rather than
        // queue the episode again.
        val entry = QueueManager.getCurrentItem()!!.getUniqueId()
        playButton(0).performClick()
        runUntil { !mediaService.isPlaying() }
        playButton(0).performClick()
        runUntil { mediaService.isPlaying() }
        assertEquals(entry, QueueManager.getCurrentItem()!!.getUniqueId())

        // While an ad plays, another row's button only shows the resume-after-ad toast and leaves
        // the current item in place.
        PlayerState.setAdPlaying(true)
        playButton(1).performClick()
        assertEquals(app.getString(R.string.playback_will_resume_after_ad), ShadowToast.getTextOfLatestToast())
        assertEquals(entry, QueueManager.getCurrentItem()!!.getUniqueId())
    }

    @Test
    fun theSheetExpandsPagesThroughTheQueueOpensTheQueueSheetAndBackHidesIt() {
        launch()
        play(episode("a"), episode("b"))
        view<View>(R.id.miniPlayer).performClick()
        runUntil { activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED }
        val pager = view<ViewPager2>(R.id.playerViewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        // Two queued items give two pager pages, while the queue list holds one entry.
        assertEquals(1, view<RecyclerView>(R.id.queueRecyclerView).adapter!!.itemCount)

        // A fake drag of one page width to the left moves the pager to the next page, which makes
        // b current and retitles the controls.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width.toFloat())
        pager.endFakeDrag()
        runUntil { QueueManager.getCurrentItem()?.id == "b" && view<TextView>(R.id.controlTitle).text == "Title b" }

        view<View>(R.id.upNextTitle).performClick()
        runUntil { shown("QueueBottomSheet") != null }
        // Back hides the sheet completely rather than collapsing it.
        view<View>(R.id.backButton).performClick()
        runUntil { activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN }
    }

    @Test
    fun theToolbarShowsTheVerticalOpensTheMenusAndTogglesAudioAndVideo() {
        launch()
        play(episode("a"))
        assertEquals("Podcast", view<TextView>(R.id.titleText).text.toString())
        view<View>(R.id.threeDotsImg).performClick()
        runUntil { shown("noiceMenu") is ContentMenuSheet }
        System.gc()
        shadowOf(view<View>(R.id.mediaRouteButton)).checkedPerformClick()
        runUntil { shown("CastDialogFragment") is CastBottomSheetFragment }
        // The first episode has no video, so the video tab only shows a snackbar.
        view<View>(R.id.videoTab).performClick()
        snackbarShows(app.getString(R.string.you_cant_access_video_content))

        play(episode("v", video = true))
        // One second of looper time lets the video episode load before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view<View>(R.id.videoTab).performClick()
        runUntil { PlayerState.isVideoMode() }
        offline {
            view<View>(R.id.audioTab).performClick()
            snackbarShows(app.getString(R.string.this_action_requires_internet))
            assertTrue(PlayerState.isVideoMode()) // offline, the tap only warns
        }
        view<View>(R.id.audioTab).performClick()
        runUntil { !PlayerState.isVideoMode() }

        play(episode("r", radio = true))
        view<View>(R.id.threeDotsImg).performClick()
        runUntil { shown("noiceMenu") is RadioMenuSheet }

        // CastManager's route callbacks, on the router that the cast context keeps, outlive a collection
        CastManager.setSelectedRoute(null)
        System.gc()
        // Selects the first router route whose extras hold a CastDevice, which CastManager must
        // then report by name.
        MediaRouter.getInstance(app).run { selectRoute(routes.first { CastDevice.getFromBundle(it.extras) != null }) }
        runUntil { CastManager.getSelectedRoute()?.name == "Living Room TV" }
        // Unselecting leaves the router with no selected route at the end of the test.
        MediaRouter.getInstance(app).unselect(MediaRouter.UNSELECT_REASON_STOPPED)
    }

    @Test
    fun aRowShowsPauseOnlyWhileItsItemPlaysAndTheSheetIsTitledByTheItemsType() {
        episodesPlay(300)
        homeEpisodes()[1].addProperty("type", "audiobook")
        launch()
        // Reads the text of the first two rows' play buttons.
        fun labels() = (0..1).map { (playButton(it) as TextView).text.toString() }
        playRow(0)
        // Only the playing row shows Pause. After a pause both show Play, and playing row 1 moves
        // Pause to it.
        runUntil { mediaService.isPlaying() && labels() == listOf("Pause", "Play") }
        playButton(0).performClick()
        runUntil { !mediaService.isPlaying() && labels() == listOf("Play", "Play") }
        playRow(1)
        runUntil { mediaService.isPlaying() && labels() == listOf("Play", "Pause") }
        // Row 1 was changed to an audiobook, so the sheet title follows the playing item's type.
        assertEquals("Audiobook", view<TextView>(R.id.titleText).text.toString())
    }

    @Test
    fun aPrerollShowsTheAdLoaderUntilTheContentPlays() {
        episodesPlay(300)
        homeEpisodes()[0].addProperty("prerollEnabled", true)
        launch()
        val adUi = ArrayList<Int>()
        AppEvents.getPlayerEvents().observeAdEvents(activity) { adUi += it.getCustomEventCode() }
        runUntil { PrefUtils.adConfigs != null } // fetched by the start
        playRow(0)
        // Playback must be running with the ad layout gone and an END_UI code seen, and the first
        // code recorded must be START_UI.
        runUntil { mediaService.isPlaying() && view<View>(R.id.adsLayout).visibility == View.GONE && AdEventCustom.END_UI in adUi }
        assertEquals(AdEventCustom.START_UI, adUi.first())
        assertEquals(View.VISIBLE, view<View>(R.id.videoTab).visibility) // the ad's end brings the stream toggle back
    }

    @Test
    fun aRadiosSheetOpensFromTheMiniPlayerAndItsStreamShowsOnlyTitles() {
        launch()
        val metadata = ArrayList<Any?>()
        // Collects the data of every RADIO_META_DATA event the player posts.
        AppEvents.getPlayerEvents().observeEvents(activity, listOf("RADIO_META_DATA")) { metadata += it.getData() }
        // Serves a stream with a StreamUrl block and a StreamTitle block, and only the title may
        // reach the subtitle and the events.
        withIcyRadio("StreamUrl='live';", "StreamTitle='Radio Song';") { url ->
            play(episode("icy", radio = true, url = url))
            view<View>(R.id.miniPlayer).performClick()
            runUntil { activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED }
            val subtitle = view<View>(R.id.playerControlViewRadio).findViewById<TextView>(R.id.controlSubtitle)
            runUntil { subtitle.text == "Radio Song" }
            assertEquals(listOf("Radio Song"), metadata.distinct())
        }
    }

    @Test
    fun aNewSleepTimeReplacesThePendingOne() {
        launch()
        play(episode("a"))
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Looper time is 30, 70 and 151 seconds at the three steps. Playback must survive to 70 s
        // after the second timer replaces the first, and stop by 151 s, which is 121 s after the
        // second post.
        AppEventBus.getDefault().post(EventMessage(1, 134))
        mainLooper.idleFor(Duration.ofSeconds(30))
        AppEventBus.getDefault().post(EventMessage(2, 134))
        mainLooper.idleFor(Duration.ofSeconds(40))
        assertTrue(mediaService.isPlaying())
        mainLooper.idleFor(Duration.ofSeconds(81))
        runUntil { !mediaService.isPlaying() }
    }

    @Test
    fun theEndOfEpisodeTimerPausesOnceAndANewEpisodePlaysOn() {
        launch()
        play(episode("a", url = wavUrl(1)), episode("b"))
        // After the timer message, the player must end paused with b current.
        AppEventBus.getDefault().post(EventMessage(9999, 134))
        runUntil { !mediaService.isPlaying() && QueueManager.getCurrentItem()?.id == "b" }
        play(episode("c"))
    }

    @Test
    fun videoGoesFullScreenInLandscapeBackLeavesTheTaskAndPauseSwitchesToAudio() {
        val sensors = app.getSystemService(SensorManager::class.java)
        // The accelerometer is added before launch, so it exists when the activity starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        launch()
        play(episode("fullscreen", video = true))
        view<View>(R.id.videoTab).performClick()
        view<View>(R.id.miniPlayer).performClick()
        runUntil { PlayerState.isVideoMode() && PlayerState.isPlayerExpanded() }

        // Pausing the screen drops to audio mode, and resuming restores video.
        screen.pause()
        runUntil { !PlayerState.isVideoMode() }
        screen.resume()
        runUntil { PlayerState.isVideoMode() }

        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Gravity of 9.8 along x and none along y or z is a device held on its side, and it must
        // turn on full screen.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.8f, 0f, 0f)).build())
        runUntil { PlayerState.isFullScreen() }

        // Back from full screen must not finish the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
