package noice.app.modules.dashboard

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import noice.app.R
import noice.app.exoplayer.cast.CastBottomSheetFragment
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Looper
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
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

        val entry = QueueManager.getCurrentItem()!!.getUniqueId()
        playButton(0).performClick()
        runUntil { !mediaService.isPlaying() }
        playButton(0).performClick()
        runUntil { mediaService.isPlaying() }
        assertEquals(entry, QueueManager.getCurrentItem()!!.getUniqueId())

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
        assertEquals(1, view<RecyclerView>(R.id.queueRecyclerView).adapter!!.itemCount)

        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width.toFloat())
        pager.endFakeDrag()
        runUntil { QueueManager.getCurrentItem()?.id == "b" && view<TextView>(R.id.controlTitle).text == "Title b" }

        view<View>(R.id.upNextTitle).performClick()
        runUntil { shown("QueueBottomSheet") != null }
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
        view<View>(R.id.mediaRouteButton).performClick()
        runUntil { shown("CastDialogFragment") is CastBottomSheetFragment }
        view<View>(R.id.videoTab).performClick()
        snackbarShows(app.getString(R.string.you_cant_access_video_content))

        play(episode("v", video = true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view<View>(R.id.videoTab).performClick()
        runUntil { PlayerState.isVideoMode() }
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        view<View>(R.id.audioTab).performClick()
        snackbarShows(app.getString(R.string.this_action_requires_internet))
        runUntil { !PlayerState.isVideoMode() }

        play(episode("r", radio = true))
        view<View>(R.id.threeDotsImg).performClick()
        runUntil { shown("noiceMenu") is RadioMenuSheet }
    }

    @Test
    fun videoGoesFullScreenInLandscapeBackLeavesTheTaskAndPauseSwitchesToAudio() {
        val sensors = app.getSystemService(SensorManager::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        launch()
        play(episode("fullscreen", video = true))
        view<View>(R.id.videoTab).performClick()
        view<View>(R.id.miniPlayer).performClick()
        runUntil { PlayerState.isVideoMode() && PlayerState.isPlayerExpanded() }

        screen.pause()
        runUntil { !PlayerState.isVideoMode() }
        screen.resume()
        runUntil { PlayerState.isVideoMode() }

        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.8f, 0f, 0f)).build())
        runUntil { PlayerState.isFullScreen() }

        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
