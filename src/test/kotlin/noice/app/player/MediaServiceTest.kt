package noice.app.player

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import java.io.File
import java.time.Duration
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent
import noice.app.player.service.MediaService
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import unnamed.AppEvents
import unnamed.QueueManager
import unnamed.SeekEvent

/** The playback service as the player screen starts it: a play request, then a bind. */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created by hand rather than as a JUnit rule, so stop deletes it.
     */
    private val dir = TemporaryFolder().apply { create() }
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, and RESUMED makes the observer registered in
        // observe active at once.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val events = ArrayList<PlayerEvent>()
    private lateinit var controller: ServiceController<MediaService>
    private lateinit var service: MediaService
    /**
     * startMediaService hands this view to the service, which gives it a player; player therefore
     * throws until start has run.
     */
    private val view = PlayerControlView(context)
    private val player get() = view.player!!

    @Before
    fun observe() {
        // Otherwise sticky events posted by earlier tests in the same process would still be held
        // by EventBus.
        EventBus.getDefault().removeAllStickyEvents()
        AppEvents.getPlayerEvents().observeControllerEvents(owner) { events += it }
    }

    @After
    fun stop() {
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        controller.destroy()
        dir.delete()
        // MediaRouter keeps one router for the whole process; resetting it keeps one test's router
        // state from reaching the next.
        MediaRouter.resetGlobalRouter()
    }

    private fun item(id: String, url: String, isRadio: Boolean = false, videoUrl: String? = null) =
        ExoNotificationData(id, url, "Title $id", "Sub $id", null, "content", "Test", 0L, 0L, isRadio = isRadio, videoUrl = videoUrl)

    private fun start(vararg items: ExoNotificationData) {
        controller = startMediaService(view, *items)
        service = controller.get()
    }

    /**
     * On timeout the AssertionError lists every recorded event as NAME:data.
     */
    private fun runUntil(condition: () -> Boolean) = runPlayerUntil({ player as ExoPlayer }, { events.map { it.getEvent() + ":" + it.getData() } }, condition)

    private fun sent(name: String) = events.any { it.getEvent() == name }

    @Test
    fun playsTheFirstItemPausesResumesAndSeeksTenSeconds() {
        // The 60 s first item keeps playing through the pause and the seeks, while the 1 s second
        // item only fills the queue.
        start(item("a", wavUrl(60)), item("b", wavUrl(1)))
        runUntil { service.isPlaying() }
        assertTrue(service.getPlaybackSource("a")!!.isPlaying)
        assertEquals(2, service.getMediaSource()!!.size)
        assertTrue(events.any { it.getEvent() == "ON_NEXT" && it.getMedia()?.id == "a" && it.getData() == "NEXT_REASON_START_SERVICE" })

        service.pause()
        runUntil { !service.isPlaying() }
        assertTrue(sent("STATE_READY_PAUSE"))
        // Playback resumes through the player directly, not the service, and the service still
        // reports playing.
        player.play()
        runUntil { service.isPlaying() }

        player.seekTo(20000)
        // seek(true) moves 10 s forward and seek(false) 10 s back, and each is read at once
        // without running the player: 20000 goes to 30000, then 20000, then 10000.
        service.seek(true)
        assertEquals(30000L, service.getPlaybackTime())
        service.seek(false)
        service.seek(false)
        assertEquals(10000L, service.getPlaybackTime())
        // The SEEK event itself comes only once the loopers have run.
        runUntil { sent("SEEK") }
        assertTrue(events.any { it.getEvent() == "SEEK" && (it.getData() as SeekEvent).reason == "SEEK_REASON_CLICK" })
    }

    @Test
    fun advancesToTheSecondItemThenPausesAtTheEndOfTheQueue() {
        start(item("a", wavUrl(1)), item("b", wavUrl(1)))
        runUntil { events.any { it.getEvent() == "ON_NEXT" && it.getMedia()?.id == "b" } }
        // The finished item is gone from QueueManager by this point, so only b is left.
        assertEquals(listOf("b"), QueueManager.getItems().map { it.id })
        runUntil { sent("ON_QUEUE_ENDED") }
        // At the end of the queue the player is paused rather than stopped, so playWhenReady is
        // false.
        assertFalse(player.playWhenReady)
        assertTrue(events.any { it.getEvent() == "STATE_READY_PAUSE" && it.getData() == "REASON_QUEUE_ENDED" })
    }

    @Test
    fun switchingToVideoAndBackRebuildsTheHeadAndKeepsThePosition() {
        // These are two separate files of the same length, so their URIs differ and head shows
        // which stream is in front.
        val audio = wavUrl(25)
        val video = wavUrl(25)
        start(item("a", audio, videoUrl = video))
        runUntil { service.isPlaying() }
        // Reads the URI of the first child of the concatenated source.
        val head = { service.getMediaSource()!!.getMediaSource(0).mediaItem.localConfiguration!!.uri.toString() }

        player.seekTo(5000)
        // The swap is checked before the player runs again: the head already holds the video URI
        // and the position stays at 5000.
        service.switchStreamType("STREAM_TYPE_VIDEO")
        assertEquals(video, head())
        assertEquals(5000L, service.getPlaybackTime())
        runUntil { service.isPlaying() }

        // The position is read again here because the clock moved on while the test waited for
        // playback.
        val position = service.getPlaybackTime()
        service.switchStreamType("STREAM_TYPE_AUDIO")
        assertEquals(audio, head())
        assertEquals(position, service.getPlaybackTime())
    }

    @Test
    fun sleepTimerPausesWhenItFiresAndZeroOr9999CancelIt() {
        start(item("a", wavUrl(150)))
        runUntil { service.isPlaying() }
        val sleepPause = { events.any { it.getEvent() == "STATE_READY_PAUSE" && it.getData() == "REASON_SLEEP_TIMED_END" } }
        // Each pass arms a 1 minute timer, cancels it with 0 or 9999, then runs the main looper
        // for 61 s, past the minute, and no sleep pause appears.
        for (cancel in listOf(0, 9999)) {
            service.setSleepTimer(1)
            service.setSleepTimer(cancel)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertFalse(sleepPause())
        }
        // The two 61 s idles moved the clock 122 s, so rewinding leaves more than the coming
        // minute of the 150 s item and any pause must come from the timer.
        player.seekTo(0)
        service.setSleepTimer(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertFalse(player.playWhenReady)
        // When the timer fires it also reports SLEEP_TIMER with 0.
        assertTrue(sleepPause() && events.any { it.getEvent() == "SLEEP_TIMER" && it.getData() == 0 })
    }

    @Test
    fun aPlaybackErrorPausesThenContentRestartsAndRadioGetsANewSource() {
        // Nothing is ever written to this path, so loading the item fails.
        val missing = File(dir.root, "missing.wav").toURI().toString()
        start(item("a", missing))
        // The source is kept so the test can tell, by identity, whether the head source is
        // replaced after the error.
        val first = service.getMediaSource()!!.getMediaSource(0)
        runUntil { sent("PLAYER_ERROR") }
        assertTrue(events.any { it.getEvent() == "STATE_READY_PAUSE" && it.getData() == "REASON_PLAYER_ERROR" })
        // For a content item the error pauses playback, then the queue is rebuilt with a new head
        // source and playback is asked to resume.
        assertTrue(sent("QUEUE_UPDATE") && player.playWhenReady && first !== service.getMediaSource()!!.getMediaSource(0))
        controller.destroy()

        // The list is cleared so that only the radio service's events are searched below.
        events.clear()
        start(item("r", missing, isRadio = true))
        val before = service.getMediaSource()!!.getMediaSource(0)
        runUntil { sent("PLAYER_ERROR") }
        // A radio item stays paused after the error but still gets a new head source.
        assertFalse(player.playWhenReady)
        assertTrue(events.any { it.getEvent() == "STATE_READY_PAUSE" && it.getData() == "REASON_PLAYER_ERROR" })
        assertTrue(before !== service.getMediaSource()!!.getMediaSource(0))
    }
}
