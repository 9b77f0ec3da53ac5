/*
 * Checks classes that sit on the Google Mobile Ads SDK. A native ad loaded through AdLoader, once
 * the main looper runs, carries an AdServiceDelegate whose core records impressions, clicks and
 * destruction; the delegate's mute reasons and response info each depend on a setting.
 * OverlayLauncher opens AdActivity with the overlay info and logs or swallows failures.
 * JsonSinkAdapter routes JSON and plain strings to a sink, and AdServicesVersion follows the
 * extension version only from API 30. Every static value a test changes is reset in a finally
 * block.
 */
package unnamed

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.ext.SdkExtensions
import android.util.Log
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.client.zzcs
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzboj
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AdSdkPiecesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun loadedNativeAdRunsThroughAdServiceDelegate() {
        var ad: NativeAd? = null
        AdLoader.Builder(context, "unit").forNativeAd { ad = it }.build()
            .loadAd(AdManagerAdRequest.Builder().addCustomTargeting("genre", "jazz").build())
        // The load completes only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val delegate = ad!!.binder as AdServiceDelegate
        val core = delegate.coreDelegate
        // The body text is built from the request's custom targeting, as key=value.
        assertEquals("genre=jazz", ad!!.body)
        assertSame(core.mediaContentHolder.get(), ad!!.mediaContent)

        val body = TextView(context)
        NativeAdView(context).apply { bodyView = body }.setNativeAd(ad!!)
        // This click is reported as click:body after the impression; the click after destroy adds
        // nothing.
        body.performClick()
        ad!!.destroy()
        body.performClick()
        assertEquals(listOf("impression", "click:body"), core.reports)
        assertTrue(core.destroyed)

        val reasons = listOf(zzcs())
        // The mute reasons appear only when the assets also carry a mute handler.
        assertEquals(emptyList<Any>(), AdServiceDelegate("u", core, AdAssets(muteReasons = reasons), CsiReporter()).muteReasons)
        assertEquals(reasons, AdServiceDelegate("u", core, AdAssets(muteReasons = reasons, muteHandler = Any()), CsiReporter()).muteReasons)

        assertSame(core.responseInfo, delegate.responseInfo)
        // With RESPONSE_INFO_ENABLED off the delegate returns null, and the flag is set back in
        // finally so later tests see it on.
        zzba.zzc().setValue(AdFlags.RESPONSE_INFO_ENABLED, false)
        try {
            assertNull(delegate.responseInfo)
        } finally {
            zzba.zzc().setValue(AdFlags.RESPONSE_INFO_ENABLED, true)
        }
    }

    @Test
    fun overlayOpensWithItsInfoAndJsonStringsAreWrapped() {
        val info = AdOverlayInfoParcel(null, null, null, null, false, 1, null)
        OverlayLauncher { info }.handle(true, context, null)
        val started = shadowOf(context).nextStartedActivity
        assertEquals(AdActivity::class.java.name, started.component!!.className)
        // The very same parcel instance is read back from the started intent.
        assertSame(info, AdOverlayInfoParcel.zzc(started))

        val refusing = object : ContextWrapper(context) {
            override fun startActivity(intent: Intent) = throw ActivityNotFoundException()
        }
        // The ActivityNotFoundException is caught and logged exactly once, at ERROR, under the tag
        // Ads.
        OverlayLauncher { info }.handle(true, refusing, null)
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Ads").single().type)
        // A failing info supplier lets nothing escape from handle.
        OverlayLauncher { throw IllegalStateException() }.handle(true, context, null)

        val got = mutableListOf<Any>()
        val adapter = JsonSinkAdapter(null, object : JsonResultSink {
            override fun acceptJson(json: JSONObject) { got += json }
            override fun acceptWrapped(wrapped: zzboj) { got += wrapped.response }
        })
        val json = JSONObject("{\"a\":1}")
        adapter.sendJson(json)
        adapter.sendString("raw")
        // JSON passes through unchanged, while a string arrives wrapped and is read back from its
        // response.
        assertEquals(listOf(json, "raw"), got)
    }

    @Test
    fun adServicesVersionIsZeroBelowApi30() {
        val extension = ReflectionHelpers.getStaticField<Int>(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT")
        ReflectionHelpers.setStaticField(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT", 7)
        try {
            assertEquals(7, AdServicesVersion.version)
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
            // With SDK_INT at 29 the version is 0, even though the extension reports 7.
            assertEquals(0, AdServicesVersion.version)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
            ReflectionHelpers.setStaticField(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT", extension)
        }
    }
}
