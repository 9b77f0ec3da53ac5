package noice.app.modules.dashboard

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import apiserver.str
import noice.app.ApiTest
import noice.app.R
import noice.app.modules.dashboard.activity.HomeActivity
import noice.app.player.service.MediaService
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import unnamed.PlayerState
import unnamed.QueueManager

/**
 * The home screen as the app starts it, against the API stand-in: the media service is made by the
 * test and handed to the screen's bind; the episodes play tiny WAV files.
 */
abstract class HomeScreen : ApiTest() {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var screen: ActivityController<HomeActivity>
    val activity: HomeActivity get() = screen.get()
    private var service: ServiceController<MediaService>? = null

    @Before
    fun clearPlayer() {
        EventBus.getDefault().removeAllStickyEvents()
        QueueManager.getItems().clear()
        PlayerState.setAdPlaying(false)
        PlayerState.setFullScreen(false)
        PlayerState.setResumeVideo(false)
        PlayerState.setVideoMode(false)
    }

    @After
    fun closeScreen() {
        if (::screen.isInitialized) screen.pause().stop().destroy()
        service?.destroy()
    }

    /** The home page's two episodes play WAV files of these seconds. */
    fun episodesPlay(seconds: Int) {
        server.rows("segments").first { it.str("id") == "s2" }.getAsJsonArray("items").forEach {
            it.asJsonObject.addProperty("url", wav(seconds))
        }
    }

    fun launch() {
        screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        runUntil { list().adapter!!.itemCount == 2 }
    }

    fun list(): RecyclerView = activity.findViewById(R.id.homeList)

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Taps a row's play button; the service the screen starts is made and bound. */
    fun playRow(position: Int) {
        list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.playButton).performClick()
        runUntil { shadowOf(app).peekNextStartedService() != null }
        startService()
    }

    fun startService() {
        val intent = shadowOf(app).nextStartedService
        if (service == null) {
            service = Robolectric.buildService(MediaService::class.java, intent).create()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), service!!.get().onBind(Intent()))
        }
        service!!.withIntent(intent).startCommand(0, 1)
    }

    val mediaService: MediaService get() = service!!.get()

    /** Lets the player's thread, the API's answers and the main looper run until the condition holds. */
    fun runUntil(condition: () -> Boolean) {
        repeat(3000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        throw AssertionError("condition not reached")
    }

    private fun wav(seconds: Int): String {
        val size = 8000 * seconds
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + size).put("WAVEfmt ".toByteArray()).putInt(16).putShort(7).putShort(1)
            .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(size).array()
        return File.createTempFile("episode", ".wav").apply { deleteOnExit(); writeBytes(header + ByteArray(size) { 0xFF.toByte() }) }.toURI().toString()
    }
}
