/*
 * Runs the ad loader against the test server under Robolectric and records every GamEvent that
 * AppEvents publishes into one list. Each test sets the server's preferred native ad type,
 * refetches the CDN config, then calls loadAd and drains the main looper so the posted event is in
 * the list before it is read. The first test checks the targeting text built from the stored user
 * and the content, that each new ad destroys the one it replaces, and that an unsupported type
 * posts nothing. The second test shows the held ads in the dialog fragment and checks clicks,
 * impressions and destruction on dismiss.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import java.time.LocalDate
import noice.app.ApiTest
import noice.app.R
import noice.app.await
import noice.app.modules.ads.GamEvent
import noice.app.modules.dashboard.viewmodel.DashboardViewModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamAdsTest : ApiTest() {
    /**
     * The same app_prefs file the loader reads for the authorization token, the stored user and
     * the saved custom format id; writes use commit so they are in place before the next load
     * reads them.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private val events = mutableListOf<GamEvent>()

    @Before
    fun observeGamEventsWithNoAdHeld() {
        // AdLoaderManager keeps its ads for the whole process: each test starts with none held.
        listOf("nativeAd", "customFormatAd", "currentCustomFormatAd").forEach {
            // The fields are static, which is why set(null, null) works without an instance;
            // clearing them stops a later test from seeing an ad left over from an earlier one.
            AdLoaderManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // LiveData delivers only to owners that are at least STARTED, so this owner is put
        // straight into RESUMED; createUnsafe skips the main-thread checks.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        AppEvents.getGamEvents().observe(owner) { events += it }
    }

    /** The app's CDN config fetch, with the server's config naming this ad kind. */
    private fun adConfig(type: String) {
        // Edits the fake server's stored JSON in place, so the type stays set for every later
        // fetch in the same test until it is changed again.
        server.data.getAsJsonObject("cdnConfig").getAsJsonObject("nativeAdsConfig").addProperty("preferredNativeAdType", type)
        // await blocks until the fetch finishes, so the next loadAd already sees the new ad type.
        viewModel<DashboardViewModel>().fetchAppCDNConfig().await()
    }

    /** The one GamEvent the load posts, or null. */
    private fun load(catalogId: String?, contentId: String?, genre: String?): GamEvent? {
        // The list size before the call marks where this load's events start.
        val before = events.size
        AdLoaderManager.loadAd(catalogId, contentId, genre)
        // Idling the main looper runs the posts queued by loadAd; without it the event would not
        // have arrived when the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull returns null both when nothing was posted and when more than one event was,
        // so a null here covers both cases.
        return events.drop(before).singleOrNull()
    }

    @Test
    fun loadAdTargetsUserAndContentAndPostsEachAdInPlaceOfTheLast() {
        // The birth date is thirty years before today, so the computed age is 30 on whatever day
        // the test runs.
        prefs.edit().putString("authorization", "Bearer token-u1")
            .putString("user", """{"id":"u1","dob":"${LocalDate.now().minusYears(30)}","gender":"female"}""").commit()
        adConfig("native")
        // The fake native ad's body echoes the targeting pairs it was loaded with, so this asserts
        // on the key-values sent: user id, age, gender, then catalog and content ids.
        val first = load("cat1", "c1", null)!!.nativeAd!!
        assertEquals("user_id=u1, age=30, gender=female, catalog_id=cat1, content_id=c1", first.body)
        // A null catalog id and an empty content id both drop their keys, and the genre is added
        // instead.
        val second = load(null, "", "jazz")!!.nativeAd!!
        assertEquals("user_id=u1, age=30, gender=female, genre=jazz", second.body)
        assertTrue((first.binder as AdServiceDelegate).coreDelegate.destroyed)
        assertSame(second, AdLoaderManager.getNativeAd())

        // Without the authorization token, the caption below carries only the genre, with no user
        // pairs.
        prefs.edit().remove("authorization").commit()
        adConfig("custom")
        val custom = load(null, null, "rock")!!
        // The posted event is equal to one built from the ad the manager holds, so the listener
        // receives the same ad that getCustomFormatAd returns.
        assertEquals(GamEvent(customAd = AdLoaderManager.getCustomFormatAd()), custom)
        assertEquals("genre=rock", custom.customAd!!.getText("Caption"))
        assertEquals("fmt1", prefs.getString("custom_format_id", null))

        adConfig("banner")
        // A banner preference posts no event; the count of 3 confirms that each earlier load
        // posted exactly one.
        assertNull(load("cat1", null, null))
        assertEquals(3, events.size)
    }

    @Test
    fun dialogShowsTheHeldAdAndDestroysItOnDismiss() {
        // setup drives the activity to resumed, so a dialog fragment can be shown on it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Idling lets the fragment transaction finish so its view exists; the lookup by tag
        // returns the instance the fragment manager actually attached.
        fun show(): NativeAdDialogFragment {
            NativeAdDialogFragment().show(activity.supportFragmentManager, "GamDialog")
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.findFragmentByTag("GamDialog") as NativeAdDialogFragment
        }
        // The first child of the MediaView is the view the dialog placed there for the ad's media.
        fun NativeAdDialogFragment.media() = requireView().findViewById<MediaView>(R.id.mediaView).getChildAt(0)
        fun NativeAdDialogFragment.close() {
            requireView().findViewById<View>(R.id.dismissButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        signIn(null)
        adConfig("custom")
        val image = load(null, null, null)!!.customAd!!
        // Clicking the image reports one click on the MainImage asset, and dismissing the dialog
        // destroys the ad.
        show().apply { media().performClick() }.close()
        assertEquals(listOf("click:MainImage"), image.core.reports)
        assertTrue(image.core.destroyed)

        val video = load(null, null, null)!!.customAd!!
        // Once the ad's core has media content set, the dialog leaves a MediaView as the media
        // child instead of an image.
        video.core.mediaContentHolder.set(AdMediaContent(ColorDrawable(), true))
        show().apply { assertTrue(media() is MediaView) }.close()

        adConfig("native")
        val native = load(null, null, "jazz")!!.nativeAd!!
        val dialog = show()
        val shown = listOf(R.id.bodyView, R.id.callToActionView, R.id.priceView, R.id.storeView)
            .map { dialog.requireView().findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("genre=jazz", "Open", "Free", "Ad store"), shown)
        // For this native ad, the media slot holds an ImageView.
        assertTrue(dialog.media() is ImageView)
        // Showing the dialog recorded exactly one impression and no clicks.
        assertEquals(listOf("impression"), (native.binder as AdServiceDelegate).coreDelegate.reports)

        // A price without a store: both go, and the call to action keeps its place below the body.
        val unified = UnifiedAdBinding.inflate(dialog.layoutInflater)
        // The ad is built directly from a delegate that carries only a price, and it is bound to a
        // separately inflated binding, so the dialog's own views are left as they were.
        dialog.bindUnifiedAd(NativeAd(AdServiceDelegate("u", AdCore(null, false), AdAssets(price = "Free"), CsiReporter())), unified)
        assertEquals(View.GONE, unified.priceView.visibility)
        assertEquals(R.id.bodyView, (unified.callToActionView.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        dialog.close()
        // Dismissing the dialog destroys the native ad it was showing.
        assertTrue((native.binder as AdServiceDelegate).coreDelegate.destroyed)
    }
}
