/*
 * Tests the app's data models in four ways: parcel round trips for app and cast models, with every
 * field set and with fields null; Gson parsing of ImageMeta and AppCDNConfig; Wallet's total coin
 * balance; and SubscriptionPrice's copy constructor. The shared roundTrip writes a parcel, rewinds
 * it, reads it back and fails if any bytes remain unread. That catches a writer that writes more
 * than its creator reads, even when the values compare equal.
 */
package noice.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import noice.app.exoplayer.cast.models.*
import noice.app.modules.coins.model.SubscriptionPackage.SubscriptionPrice
import noice.app.modules.coins.model.UserSubscription
import noice.app.modules.coins.model.Wallet
import noice.app.modules.subscription.model.PlayStoreInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Writes a parcel, reads it back through the CREATOR, and checks the whole parcel was consumed. */
fun <T> roundTrip(write: (Parcel) -> Unit, creator: Parcelable.Creator<T>): T {
    // Taken from the parcel pool. recycle is reached only after the assertion passes.
    val parcel = Parcel.obtain()
    write(parcel)
    // After writing, the position sits at the end. Without the rewind, createFromParcel would
    // start reading past all the data.
    parcel.setDataPosition(0)
    // dataAvail of 0 means the creator read exactly what writeToParcel wrote.
    return creator.createFromParcel(parcel).also { assertEquals(0, parcel.dataAvail()); parcel.recycle() }
}

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    /**
     * The comparison relies on the model's equals to match the read-back value against the
     * original.
     */
    private fun <T : Parcelable> assertRoundTrip(value: T, creator: Parcelable.Creator<T>) =
        assertEquals(value, roundTrip({ value.writeToParcel(it, 0) }, creator))

    @Test
    fun appModelsSurviveParcelWithFieldsSetAndNull() {
        assertRoundTrip(ExtraData("s", "seg", 3, "q", "t", 1, "src", "tab", 2, "e", "et", 4, "type", "sub", "ev", "sim", "cl", "cat"), ExtraData.CREATOR)
        // Passes null by name for two numeric fields and leaves the rest at their defaults, so the
        // null markers for numbers are covered.
        assertRoundTrip(ExtraData(segmentPosition = null, invertedDbRetryCount = null), ExtraData.CREATOR)
        assertRoundTrip(GadConfig("custom", "native", "banner"), GadConfig.CREATOR)
        assertRoundTrip(GadConfig(null, null, null), GadConfig.CREATOR)
        assertRoundTrip(ImageMeta("a", "b", "c", "d"), ImageMeta.CREATOR)
        assertRoundTrip(ImageMeta(null, null, null, null), ImageMeta.CREATOR)
        assertRoundTrip(TagData("e", "t", "title"), TagData.CREATOR)
        assertRoundTrip(TagData(null, null, null), TagData.CREATOR)
        assertRoundTrip(UserSubscription("id", "p", "2026", "ACTIVE", "VIP", true, 30, 100,
            UserSubscription.SubBanner(3, "m", "t"), "COIN", "PACKAGE"), UserSubscription.CREATOR)
        assertRoundTrip(UserSubscription(null), UserSubscription.CREATOR)
    }

    @Test
    fun castModelsSurviveParcelWithFieldsSetAndNull() {
        val item = MediaItem("m", "audio/mpeg", "t", "u")
        val data = CustomData("u", "tag", true, item, "c", "cat", "ct", "title", "url", "pt", "v", "st", "cs", 10L, "s", 5L)
        // The list holds a full Image next to one whose fields are all null, so nulls inside list
        // elements are covered too.
        val metadata = Metadata(arrayListOf(Image("i", 1, 2), Image(null, null, null)), 1, "sub", "t")
        val info = CustomMediaInfo(arrayListOf(BreakClip("b", VastAdsRequest("v"))), arrayListOf(Break(arrayListOf("b"), "id", false, 0)),
            "c", "audio/mpeg", "url", data, 1.5, "aac", "ts", "AUDIO", metadata, "BUFFERED", VmapAdsRequest("vm"))
        assertRoundTrip(CastInfo(info, Event("b", "id", 2.0, 1, 2, "BREAK_STARTED"), "1"), CastInfo.CREATOR)
        // Nested objects that exist but hold only nulls; the next line nulls the top-level fields
        // themselves, covering both levels.
        assertRoundTrip(CastInfo(CustomMediaInfo(null, null, null, null, null, CustomData(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null),
            null, null, null, null, Metadata(arrayListOf(), null, null, null), null, null), Event(null, null, null, null, null, null), null), CastInfo.CREATOR)
        assertRoundTrip(CastInfo(null, null, null), CastInfo.CREATOR)
        assertRoundTrip(BreakClip(null, null), BreakClip.CREATOR)
        assertRoundTrip(Break(null, null, null, null), Break.CREATOR)
    }

    @Test
    fun imageMetaAndCdnConfigParseFromJson() {
        // The keys "300", "500", "40" and "original" fill the four constructor fields in that
        // order, giving ImageMeta("a","b","c","d").
        val meta = Gson().fromJson("""{"300":"a","500":"b","40":"c","original":"d"}""", ImageMeta::class.java)
        assertEquals(ImageMeta("a", "b", "c", "d"), meta)
        // The JSON mixes typed nested objects with amplitude_experiments, which is read as a raw
        // JSON object through get("x").asInt. userBanUrl is absent, so it stays null.
        val config = Gson().fromJson("""{"fetchTime":5,"subscription_profile_banner":{"title":"t"},"enableSubscription":true,
            "amplitude_experiments":{"x":1},"live_android":{"agoraConfig":{"primary":2}},"nativeAdsConfig":{"nativeAdUnitId":"n"}}""",
            AppCDNConfig::class.java)
        assertEquals(5L, config.fetchTime)
        assertEquals("t", config.subscription_profile_banner.title)
        assertEquals(true, config.enableSubscription)
        assertEquals(1, config.amplitude_experiments!!.get("x").asInt)
        assertEquals(2, config.live_android!!.agoraConfig!!.primary)
        assertEquals("n", config.nativeAdsConfig!!.nativeAdUnitId)
        assertNull(config.userBanUrl)
    }

    @Test
    fun walletTotalIsNullOnlyWhenBothBalancesAreNull() {
        // Worked: null+null gives null, null+5 gives 5, 3+null gives 3 and 3+5 gives 8. A missing
        // balance counts as zero only when the other is set, and the third argument has no effect.
        assertNull(Wallet(null, null, 1, null, 0).getTotalCoinBalance())
        assertEquals(5, Wallet(null, 5, null, null, 0).getTotalCoinBalance())
        assertEquals(3, Wallet(3, null, null, null, 0).getTotalCoinBalance())
        assertEquals(8, Wallet(3, 5, null, null, 0).getTotalCoinBalance())
    }

    @Test
    fun subscriptionPriceCopyIsIndependent() {
        val source = SubscriptionPrice("1", "p", "Monthly", 30, 100, 120, true, true, PlayStoreInfo(true, "sku"))
        val copy = SubscriptionPrice(source)
        assertEquals(source, copy)
        // Setting selected on the copy leaves the source true, so the copy does not share that
        // state.
        copy.selected = false
        assertTrue(source.selected)
        // Copying from null gives every field null and selected false.
        assertEquals(SubscriptionPrice(null, null, null, null, null, null, null, false, null), SubscriptionPrice(null))
    }
}
