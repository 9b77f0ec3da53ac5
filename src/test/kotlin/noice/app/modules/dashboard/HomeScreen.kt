package noice.app.modules.dashboard

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.mediarouter.media.MediaRouter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import apiserver.str
import com.google.gson.JsonObject
import noice.app.ApiTest
import noice.app.R
import noice.app.model.ExoNotificationData
import noice.app.modules.dashboard.activity.HomeActivity
import noice.app.player.holdWorkUntilDurationKnown
import noice.app.player.models.PlayerEvent
import noice.app.player.runPlayerUntil
import noice.app.player.service.MediaService
import noice.app.player.wavUrl
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import unnamed.AppEvents
import unnamed.PlayRequest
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
    private val events = ArrayList<String>()
    private var service: ServiceController<MediaService>? = null
    private lateinit var player: ExoPlayer

    @Before
    fun clearPlayer() {
        EventBus.getDefault().removeAllStickyEvents()
        QueueManager.getItems().clear()
        PlayerState.setCurrentContentId("")
        PlayerState.setAdPlaying(false)
        PlayerState.setFullScreen(false)
        PlayerState.setResumeVideo(false)
        PlayerState.setVideoMode(false)
        PlayerState.setSleepTimer(0)
    }

    @After
    fun closeScreen() {
        if (::screen.isInitialized && !activity.isDestroyed) screen.pause().stop().destroy()
        service?.destroy()
        MediaRouter.resetGlobalRouter()
    }

    /** The home page's two episodes, as the API stand-in holds them. */
    fun homeEpisodes(): List<JsonObject> = server.rows("segments").first { it.str("id") == "s2" }.getAsJsonArray("items").map { it.asJsonObject }

    /** The home page's two episodes play WAV files of these seconds. */
    fun episodesPlay(seconds: Int) = homeEpisodes().forEach { it.addProperty("url", wavUrl(seconds)) }

    fun launch() {
        service = Robolectric.buildService(MediaService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaService::class.java), service!!.get().onBind(Intent()))
        player = PlayerControlView(app).also(mediaService::setPlayerView).player as ExoPlayer
        holdWorkUntilDurationKnown(player)
        screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        runUntil { list().adapter!!.itemCount == 2 }
        AppEvents.getPlayerEvents().observeControllerEvents(activity) { events += "${it.getEvent()}:${it.getMedia()?.id}@${it.position}" }
    }

    fun list(): RecyclerView = activity.findViewById(R.id.homeList)

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Taps a row's play button; the service the screen starts gets the start. */
    fun playRow(position: Int) {
        list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.playButton).performClick()
        startService()
    }

    /** The media service, made before the screen binds to it, receives the start the screen sent. */
    fun startService() {
        var start: Intent? = null
        // The binds are recorded too; the start is the intent with the request.
        runUntil { start = generateSequence { shadowOf(app).nextStartedService }.lastOrNull { it.extras != null } ?: start; start != null }
        service!!.withIntent(start).startCommand(0, 1)
    }

    val mediaService: MediaService get() = service!!.get()

    /** Lets the player's thread, the API's answers and the main looper run until the condition holds. */
    fun runUntil(condition: () -> Boolean) = runPlayerUntil({ player }, { events }, condition)

    /** An episode of the queue; with video, its video stream is another WAV. */
    fun episode(id: String, radio: Boolean = false, video: Boolean = false, url: String = wavUrl(300)) = ExoNotificationData(
        id, url, "Title $id", "Sub $id", null, "content", "Test", 0L, 300L, vertical = if (radio) "radio" else "podcast",
        isRadio = radio, catalogId = "cat-$id", videoUrl = if (video) wavUrl(300) else null, isVideoEnabled = video
    )

    /** Plays these items as a launcher asks (PLAY_REQUEST_EVENT). */
    fun play(vararg items: ExoNotificationData) {
        PlayerEvent("PLAY_REQUEST_EVENT", PlayRequest(arrayListOf(*items))).send()
        startService()
        runUntil { mediaService.isPlaying() }
    }

    /** Runs the block with no network, then brings the network back. */
    fun offline(block: () -> Unit) {
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        block()
        shadowOf(network).setActiveNetworkInfo(online)
    }

    /** Runs until a snackbar shows the text. */
    fun snackbarShows(text: String) = runUntil {
        views(activity.window.decorView).any { it.id == com.google.android.material.R.id.snackbar_text && (it as TextView).text.toString() == text }
    }

    fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

    fun shown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)
}
