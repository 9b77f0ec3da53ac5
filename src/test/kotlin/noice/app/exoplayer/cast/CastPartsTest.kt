/*
 * Tests three cast pieces on their own: the cast options the provider builds, including the image
 * picker inside them; the customized cast button's click handling; and the message receiver that
 * turns the receiver app's ad-break messages into analytics log entries. Results are read from the
 * returned objects, from the activity's fragments or from log lines under the "Analytics" tag. The
 * media router is reset after each test so routes registered through the button do not carry into
 * the next test.
 */
package noice.app.exoplayer.cast

import android.net.Uri
import android.os.Looper
import android.os.Parcel
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import noice.app.FragmentHostActivity
import noice.app.modules.dashboard.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.CastMessageReceiver

@RunWith(RobolectricTestRunner::class)
class CastPartsTest {
    @After
    fun resetRouter() = MediaRouter.resetGlobalRouter()

    @Test
    fun theOptionsGiveTheReceiverIdLaunchAndSessionOptionsAndThePickerChoosesTheImageByHint() {
        val options = CastOptionsProvider().getCastOptions(ApplicationProvider.getApplicationContext())
        assertEquals("CAST_APP_ID", options.receiverApplicationId)
        assertTrue(options.launchOptions.relaunchIfRunning && !options.launchOptions.androidReceiverCompatible)
        assertTrue(options.resumeSavedSession && options.stopReceiverApplicationWhenEndingSession && options.enableReconnectionService)
        val media = options.castMediaOptions!!
        assertNull(media.notificationOptions)
        assertEquals(HomeActivity::class.java.name, media.expandedControllerActivityClassName)

        val picker = media.imagePicker!!
        val metadata = MediaMetadata()
        // Returns the URL the picker chose for a hint type, or null when it chose no image.
        val pick = { type: Int -> picker.onPickImage(metadata, ImageHints(type, 100, 100))?.url?.toString() }
        // Traced: with no images both hints give null. With one image, type 1 picks it. With two
        // images, type 0 gives the first and type 1 gives the second, so the hint type decides
        // which image is used.
        assertNull(pick(0))
        metadata.addImage(WebImage(Uri.parse("https://img/1")))
        assertEquals("https://img/1", pick(1))
        metadata.addImage(WebImage(Uri.parse("https://img/2")))
        assertEquals("https://img/1", pick(0))
        assertEquals("https://img/2", pick(1))
    }

    @Test
    fun theCastButtonRunsItsClickInsteadOfTheRouteDialogWhileEnabledAndNothingWhenDisabled() {
        val screen = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        val button = CustomizedChromesCastButton(screen, null)
        screen.setContentView(button)
        // The button is wired to the router the standard way, so the checks below show the custom
        // click taking over from the route dialog.
        CastButtonFactory.setUpMediaRouteButton(screen, button)
        var clicks = 0
        button.setClick { clicks++ }
        // performClick returns true while the button is enabled and false once disabled. The count
        // stays at 1, so the disabled press ran nothing.
        assertTrue(button.performClick())
        button.setCastEnable(false)
        assertFalse(button.performClick())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks)
        // No fragment was added even after the looper ran, so the route chooser dialog never
        // opened.
        assertTrue(screen.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun adBreakMessagesBecomeAnalyticsEventsAndOtherMessagesAreIgnored() {
        val receiver = CastMessageReceiver()
        // Builds one receiver payload: break clip c2 at index 1 with a media time of 12.5, plus
        // the given clip list, so only the type and the clips vary between sends.
        val message = { type: String, clips: String ->
            """{"event":{"type":"$type","breakClipId":"c2","index":1,"currentMediaTime":12.5},
               "customMediaInfo":{"contentId":"ep1","breakClips":$clips,"metadata":{"title":"Episode"},
               "customData":{"adTagUrl":"https://ads/tag","catalogTitle":"Show","contentDuration":600}}}"""
        }
        val clips = """[{"id":"c1"},{"id":"c2"}]"""
        // An empty safe-parcel object header, read back through CREATOR, gives a CastDevice with
        // no fields set; that is enough for the sender argument.
        val device = Parcel.obtain().run {
            SafeParcelWriter.finishObjectHeader(this, SafeParcelWriter.beginObjectHeader(this))
            setDataPosition(0)
            CastDevice.CREATOR.createFromParcel(this)
        }
        // Five messages go in but only three events come out: LOADING gives ad_requested, STARTED
        // gives ad_started and ENDED gives ad_completed. BREAK_STARTED and the STARTED message
        // with an empty clip list log nothing.
        for (type in listOf("BREAK_CLIP_LOADING", "BREAK_CLIP_STARTED", "BREAK_CLIP_ENDED", "BREAK_STARTED")) {
            receiver.onMessageReceived(device, receiver.namespace, message(type, clips))
        }
        receiver.onMessageReceived(device, receiver.namespace, message("BREAK_CLIP_STARTED", "[]"))

        val events = ShadowLog.getLogsForTag("Analytics").map { it.msg }
        // Each log line starts with the event name and a space, followed by its parameters.
        assertEquals(listOf("ad_requested", "ad_started", "ad_completed"), events.map { it.substringBefore(' ') })
        val started = events[1]
        // adID comes from breakClipId, and noOfAds=2 counts the two clips in the list.
        for (param in listOf("adID=c2", "adURL=https://ads/tag", "contentId=ep1", "contentTitle=Episode",
                "catalogTitle=Show", "contentDuration=600", "adStartTime=12.5", "noOfAds=2", "adPosition=1")) {
            assertTrue(param, started.contains(param))
        }
    }
}
