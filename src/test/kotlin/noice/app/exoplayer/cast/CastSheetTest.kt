/*
 * Drives the cast bottom sheet inside a host activity together with the media service, whose
 * playback can move to a cast player. startEngine starts the service with one item attached to a
 * player control view; after that, the router lists the cast device "Living Room TV". Tests
 * select, unselect or remove routes on the media router, then check the sheet's views, the active
 * player in PlaybackModule's holder, playback positions and Analytics log lines. The router and
 * CastManager keep process-wide state, so each test clears them first, and afterwards destroys the
 * service and resets the router.
 */
package noice.app.exoplayer.cast

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import java.time.Duration
import noice.app.FragmentHostActivity
import noice.app.R
import noice.app.idleUntil
import noice.app.model.ExoNotificationData
import noice.app.player.runPlayerUntil
import noice.app.player.startMediaService
import noice.app.player.service.MediaService
import noice.app.player.wavUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import unnamed.PlaybackModule

/** The cast sheet in a screen of the app, and the engine's cast switch behind it. */
@RunWith(RobolectricTestRunner::class)
class CastSheetTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every use asks MediaRouter afresh after the static field has been cleared.
     */
    private val router get() = MediaRouter.getInstance(app)
    /**
     * JUnit creates a new instance for each test, so each test gets its own activity, already
     * taken through setup.
     */
    private val screen = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
    private val view = PlayerControlView(app)
    /**
     * Null until startEngine runs, so stopEngine destroys only a service that was started.
     */
    private var engine: ServiceController<MediaService>? = null
    private lateinit var service: MediaService
    private lateinit var player: ExoPlayer

    /** The media router and CastManager are process-wide: each test starts them afresh. */
    @Before
    fun noCastState() {
        // Clearing the static sGlobal field by reflection drops the router singleton, so the next
        // getInstance call builds a new one.
        ReflectionHelpers.setStaticField(MediaRouter::class.java, "sGlobal", null)
        CastManager.routes.clear()
        CastManager.casting = false
    }

    @After
    fun stopEngine() {
        engine?.destroy()
        MediaRouter.resetGlobalRouter()
    }

    /** Starts the engine with one item (it has a video stream too), as the player screen does. */
    private fun startEngine() {
        // The same 60-unit wav URL is given as both the audio and the video URL, so a later switch
        // to the video stream has something to play.
        val item = ExoNotificationData("a", wavUrl(60), "Title a", "Sub a", null, "content", "Test", 0L, 0L, videoUrl = wavUrl(60))
        engine = startMediaService(view, item)
        service = engine!!.get()
        player = view.player as ExoPlayer
    }

    private fun runUntil(condition: () -> Boolean) = runPlayerUntil({ player }, { "" }, condition)

    private fun openSheet(isCast: Boolean): CastBottomSheetFragment {
        val sheet = CastBottomSheetFragment.newInstance(isCast)
        screen.show(sheet)
        // Running the looper commits the show transaction, so requireView in find has a view to
        // search.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    private fun <T : View> CastBottomSheetFragment.find(id: Int): T = requireView().findViewById(id)
    private fun CastBottomSheetFragment.shows(id: Int) = find<View>(id).visibility == View.VISIBLE
    private fun CastBottomSheetFragment.text(id: Int) = find<TextView>(id).text.toString()
    /**
     * The device route is the first route whose extras carry a CastDevice. first throws if no such
     * route has appeared.
     */
    private val deviceRoute get() = router.routes.first { CastDevice.getFromBundle(it.extras) != null }

    @Test
    fun theSheetListsTheStandInDeviceOrAfterTheWaitShowsTheEmptyStateWhoseButtonClosesIt() {
        // no cast context has published the stand-in device yet
        val empty = openSheet(false)
        // With no device listed, the sheet starts in its loading state: spinner shown, empty view
        // hidden.
        assertTrue(empty.shows(R.id.pb) && !empty.shows(R.id.emptyView))
        // Advancing the looper clock by ten seconds runs out the sheet's wait. After that, the
        // empty view replaces both the spinner and the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(empty.shows(R.id.emptyView) && !empty.shows(R.id.pb) && !empty.shows(R.id.rvList))
        empty.find<View>(R.id.btnEmpty).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(empty.isAdded)

        startEngine() // its cast context publishes the device
        val sheet = openSheet(false)
        val rows = sheet.find<RecyclerView>(R.id.rvList)
        // Exactly one row, holding the device name; each row is a TextView.
        assertEquals(listOf("Living Room TV"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        assertFalse(sheet.shows(R.id.pb))
        // Opening the list also logs the device count.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "cast_device_list {total_device_cast=1}" })

        // the device leaves the network: the emptied list gives way to the empty state
        CastManager.addCallback() // route discovery, as the toolbar's cast button starts it
        // Removing the device's provider drops its route. idleUntil keeps polling because the
        // sheet updates through router callbacks, not at once.
        router.removeProvider(deviceRoute.provider.providerInstance)
        assertTrue(idleUntil { sheet.shows(R.id.emptyView) && !sheet.shows(R.id.rvList) })
    }

    @Test
    fun choosingTheDeviceMovesPlaybackToTheCastPlayerAtItsPositionAndEndingTheSessionBringsItBack() {
        startEngine()
        runUntil { service.isPlaying() }
        // Kept so the test can check later that this same object becomes the active player again.
        val local = view.player!!
        local.seekTo(5000)
        val sheet = openSheet(false)
        val position = service.getPlaybackTime()!!
        sheet.find<RecyclerView>(R.id.rvList).getChildAt(0).performClick()

        assertEquals(app.getString(R.string.connecting_cast), sheet.text(R.id.txtTitle))
        assertEquals("Living Room TV", router.selectedRoute.name)
        val cast = PlaybackModule.getPlayerHolder().activePlayer as CastPlayer
        val castPosition = cast.currentPosition
        // The seek to 5000 happened before the sheet opened. The cast player must start 0 to 100
        // ms past the local time read just before the click, so the handover keeps the position.
        assertTrue(castPosition - position in 0..100)
        // Only one player plays: the cast player starts and the local player pauses.
        assertTrue(cast.playWhenReady && !local.playWhenReady)
        assertEquals("Title a", cast.currentMediaItem!!.mediaMetadata.title.toString())
        // a stream switch while casting replaces the cast queue's head
        service.switchStreamType("STREAM_TYPE_VIDEO")
        // The count stays at 1 after the switch, so the head item was replaced rather than a new
        // item added.
        assertEquals(1, cast.mediaItemCount)
        // the receiver's ad messages reach the ad receiver on the session's channel
        CastContext.getSharedInstance(app).sessionManager.currentCastSession!!.receiveMessage("urn:x-cast:noice.app.ad-receiver",
            """{"event":{"type":"BREAK_CLIP_STARTED","breakClipId":"c1"},"customMediaInfo":{"breakClips":[{"id":"c1"}]}}""")
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("ad_started") })

        // Ending the session puts back the very same local player, at the cast player's last
        // position, playing, with the casting flag cleared.
        router.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
        assertSame(local, PlaybackModule.getPlayerHolder().activePlayer)
        assertEquals(castPosition, service.getPlaybackTime())
        assertTrue(local.playWhenReady && !CastManager.casting)
    }

    @Test
    fun whileCastingTheSheetShowsTheDeviceAndItsDisconnectButtonLeavesTheRouteAndClosesTheSheet() {
        startEngine()
        CastManager.addCallback() // route discovery, as the toolbar's cast button starts it
        // Selecting the device route before opening the sheet puts it in the casting state that
        // openSheet(true) displays.
        router.selectRoute(deviceRoute)
        val sheet = openSheet(true)
        assertEquals(app.getString(R.string.disconnect_cast_title), sheet.text(R.id.txtTitle))
        assertEquals("Living Room TV", sheet.text(R.id.txtDevice))
        assertEquals(app.getString(R.string.disconnect_device), sheet.text(R.id.learnMore))
        // In cast mode the list is hidden and the sheet shows the device name plus a disconnect
        // button.
        assertTrue(sheet.shows(R.id.txtDevice) && sheet.shows(R.id.learnMore) && !sheet.shows(R.id.rvList))

        sheet.find<View>(R.id.learnMore).performClick()
        assertTrue(router.selectedRoute.isDefaultOrBluetooth)
        // The sheet closes asynchronously after the disconnect, so the test polls until it is no
        // longer added.
        runUntil { !sheet.isAdded }
        assertSame(view.player, PlaybackModule.getPlayerHolder().activePlayer)
    }
}
