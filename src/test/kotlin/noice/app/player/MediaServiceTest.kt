package noice.app.player

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import noice.app.exoplayer.AdControlView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import unnamed.AppEvents
import unnamed.PlayRequest
import unnamed.QueueManager

/** The playback service as the player screen starts it: a play request, then a bind. */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val dir = TemporaryFolder().apply { create() }
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val events = ArrayList<PlayerEvent>()
    private lateinit var controller: ServiceController<MediaService>
    private lateinit var service: MediaService
    private val view = PlayerControlView(context)
    private val player get() = view.player!!

    @Before
    fun observe() {
        EventBus.getDefault().removeAllStickyEvents()
        AppEvents.getPlayerEvents().observeControllerEvents(owner) { events += it }
    }

    @After
    fun stop() {
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        controller.destroy()
        dir.delete()
    }

    /** A WAV file of silence (8 kHz, 8 bit, mono), as the file:// URL the queue plays. */
    private fun wav(name: String, seconds: Int): String {
        val size = 8000 * seconds
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(size).array()
        return File(dir.root, name).apply { writeBytes(header + ByteArray(size) { 0x80.toByte() }) }.toURI().toString()
    }

    private fun item(id: String, url: String, isRadio: Boolean = false, videoUrl: String? = null) =
        ExoNotificationData(id, url, "Title $id", "Sub $id", null, "content", "Test", 0L, 0L, isRadio = isRadio, videoUrl = videoUrl)

    /** Starts and binds the service as the player screen does, and hands it the screen's views. */
    private fun start(vararg items: ExoNotificationData) {
        MediaService.start(context, PlayRequest(arrayListOf(*items)))
        val intent = shadowOf(context as android.app.Application).nextStartedService
        controller = Robolectric.buildService(MediaService::class.java, intent).create().startCommand(0, 1)
        service = (controller.get().onBind(Intent()) as MediaService.MediaServiceBinder).getService()
        service.setAdContainers(WeakReference(AdControlView(context)), WeakReference(FrameLayout(context)), WeakReference(FrameLayout(context)))
        service.setPlayerView(view)
    }

    /** Lets the player's thread and the main looper run until the condition holds. */
    private fun runUntil(condition: () -> Boolean) {
        repeat(6000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(1)
        }
        throw AssertionError("condition not reached")
    }

    private fun sent(name: String) = events.any { it.getEvent() == name }

    @Test
    fun playsTheFirstItemPausesResumesAndSeeksTenSeconds() {
        start(item("a", wav("a.wav", 25)), item("b", wav("b.wav", 25)))
        runUntil { service.isPlaying() }
        assertTrue(service.getPlaybackSource("a")!!.isPlaying)
        assertEquals(2, service.getMediaSource()!!.size)
        assertTrue(events.any { it.getEvent() == "ON_NEXT" && it.getMedia()?.id == "a" && it.getData() == "NEXT_REASON_START_SERVICE" })

        service.pause()
        runUntil { !service.isPlaying() }
        assertTrue(sent("STATE_READY_PAUSE"))
        player.play()
        runUntil { service.isPlaying() }

        service.seek(true)
        runUntil { sent("SEEK") }
        assertEquals(10.0, service.getPlaybackTime()!! / 1000.0, 0.5)
        service.seek(false)
        assertEquals(0.0, service.getPlaybackTime()!! / 1000.0, 0.5)
    }
}
