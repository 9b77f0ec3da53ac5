/*
 * Checks that Channel, Share and CastMediaAd survive a write to a Parcel and a read back through
 * their CREATORs, using the roundTrip helper. Channel's equality is also checked: channels with
 * different ids differ even with equal titles, and the two loader placeholders compare equal.
 * Nested values inside a Share are compared one field at a time, and the rest through data class
 * equality.
 */
package noice.app.modules.media

import noice.app.model.ExoNotificationData
import noice.app.model.roundTrip
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.media.model.Playlist
import noice.app.modules.media.model.Share
import noice.app.modules.podcast.model.Channel
import noice.app.modules.podcast.model.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CastMediaAd

@RunWith(RobolectricTestRunner::class)
class ShareParcelTest {
    @Test
    fun channelEqualsByIdAndSurvivesAParcelAsDoTheLoaderPlaceholders() {
        val channel = Channel().apply { id = "ch1"; title = "Radio One"; type = "radio" }
        // roundTrip runs the writer on a parcel and reads the result back through the given
        // CREATOR.
        val back = roundTrip({ channel.writeToParcel(it, 0) }, Channel.CREATOR)
        assertEquals(channel, back)
        assertEquals(listOf("Radio One", "radio"), listOf(back.title, back.type))
        // Same title, different id: the channels are not equal.
        assertNotEquals(channel, Channel().apply { id = "ch2"; title = "Radio One" })
        assertEquals(Channel(true), Channel(false))
        // The loader flag itself survives the parcel, even though equality ignores it.
        assertEquals(true, roundTrip({ Channel(true).writeToParcel(it, 0) }, Channel.CREATOR).isLoader)
    }

    @Test
    fun shareSurvivesAParcelWithEachKindOfContent() {
        val share = Share("link", "img", "text", ExoNotificationData("e1", "u", "t", null, null, null, null, 5L, 60L, isRadio = true),
            Channel().apply { id = "ch1" }, Playlist("p1", "List", null, 2), Content(id = "c1", title = "Ep"),
            LiveRoom("r1").apply { title = "Room" }, "wa", true, "id", "content", "podcast", true)
        val back = roundTrip({ share.writeToParcel(it, 0) }, Share.CREATOR)
        // The eighth positional argument, 5L, is the elapsed time read back here.
        assertEquals(listOf("e1", true, 5L), listOf(back.exoNotificationData?.id, back.exoNotificationData?.isRadio(), back.exoNotificationData?.timeElapsed))
        assertEquals(listOf(share.channel, share.playlist, "Ep", "Room"), listOf(back.channel, back.playlist, back.content?.title, back.liveRoom?.title))
        // Nulls the three fields checked one by one above, so all remaining fields compare in a
        // single equality.
        assertEquals(share.copy(exoNotificationData = null, content = null, liveRoom = null), back.copy(exoNotificationData = null, content = null, liveRoom = null))
    }

    @Test
    fun castMediaAdSurvivesAParcel() {
        // The seven strings are written in the order the CREATOR reads them into fields, as the
        // final assert shows.
        val fields = listOf("m1", "Ad", "Sponsor", "img", "https://ads.host.com/a.mp4", "video/mp4", "cover")
        val ad = roundTrip({ p -> fields.forEach(p::writeString) }, CastMediaAd.CREATOR)
        // A second trip through writeToParcel checks that writing matches reading.
        val again = roundTrip({ ad.writeToParcel(it, 0) }, CastMediaAd.CREATOR)
        assertEquals(fields, listOf(again.mediaId, again.title, again.subtitle, again.imageUrl, again.contentUrl, again.mimeType, again.cover))
    }
}
