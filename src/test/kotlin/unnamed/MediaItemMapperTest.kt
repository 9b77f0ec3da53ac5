/*
 * Checks the mapping between Content, the ExoNotificationData queue item and ExoPlayer's MediaItem
 * under Robolectric, since a MediaItem carries an Android Uri and a Bundle of extras. The first
 * test takes one episode through every step and back, the second checks the ad tag address placed
 * in the item's extras, and the third checks the MIME type chosen from a URL.
 */
package unnamed

import com.google.gson.Gson
import noice.app.model.ExoNotificationData
import noice.app.model.ImageMeta
import noice.app.modules.media.model.Community
import noice.app.modules.podcast.model.Channel
import noice.app.modules.podcast.model.Content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaItemMapperTest {

    @Test
    fun contentBecomesAQueueItemThenAMediaItemAndBackAContent() {
        // Gson sets timeElapsed on Community without going through a constructor.
        val community = Gson().fromJson("""{"timeElapsed":120}""", Community::class.java)
        val content = Content(id = "c1", url = "https://cdn.host.com/ep/c1.mp3?t=1", title = "Episode", duration = 300,
            imageMeta = ImageMeta(null, "img500", null, null), meta = community, catalogType = "podcast", catalogTitle = "Show")
        content.channel = Channel().apply { id = "ch1"; title = "Channel" }

        // The catalog id and title come from the attached channel, and the image URL comes from
        // ImageMeta's second argument.
        val data = MediaItemMapper.fromContent(content, entityType = "content", pageSource = "Home")!!
        assertEquals(listOf("c1", "podcast", "ch1", "Channel", "img500"), listOf(data.id, data.vertical, data.catalogId, data.catalogTitle, data.imageUrl))
        assertEquals(120L, data.timeElapsed)
        assertFalse(data.isRadio())

        // Passing false with null ad arguments builds a plain item with no ad tag.
        val mediaItem = MediaItemMapper.toMediaItem(data, data.url, false, null, null, null, null)
        assertEquals(listOf("c1", "audio/mpeg", data.url), listOf(mediaItem.mediaId, mediaItem.localConfiguration!!.mimeType, mediaItem.localConfiguration!!.uri.toString()))
        // The unique id is stored in the metadata extras under MEDIA_UNIQUE_ID.
        assertEquals(data.getUniqueId(), mediaItem.mediaMetadata.extras!!.getString("MEDIA_UNIQUE_ID"))

        // The channel is rebuilt from the catalog id, and the Community passed in becomes the
        // meta, which starts with markedAsPlayed false.
        val back = MediaItemMapper.toContent(data, Community())
        assertEquals(listOf("c1", "Episode", "Channel", "ch1", "ch1"), listOf(back.id, back.title, back.catalogTitle, back.catalogId, back.channel?.id))
        assertEquals(false, back.meta?.markedAsPlayed)

        // Locked content stays out of the queue unless the play button asked for it.
        content.isLocked = true
        assertNull(MediaItemMapper.fromContent(content, entityType = "content", pageSource = "Home"))
        assertEquals("c1", MediaItemMapper.fromContent(content, entityType = "content", pageSource = "Home", isPlayPauseClicked = true)?.id)
    }

    @Test
    fun anAdItemsTagAddressCarriesTheContentIdAndNoNullTextWithoutAConfigOrAddress() {
        val data = ExoNotificationData("c1", "https://cdn.host.com/c1.mp3", "Episode", null, null, "content", "Home", 0L, 300L, vertical = "podcast")
        // Builds an ad item with ppid d1, the given tag address and the pair true to false, then
        // returns the adTagUrl extra.
        fun tag(adTagUri: String?) = MediaItemMapper.toMediaItem(data, data.url, true, "ppid=d1", adTagUri, null, true to false)
            .mediaMetadata.extras!!.getString("adTagUrl")
        // The ttag value is URL-encoded and holds the vertical and the app state; preroll and
        // midroll follow the pair, and ppid comes last.
        val query = "?ttag=c_vertical%3Apodcast%2Capp_state%3Aforeground&prerollEnabled=true&midrollEnabled=false&ppid=d1"
        // With an address, the content id is appended straight after it and then the query; with
        // no address, the result is the query alone, with no null text.
        assertEquals(listOf("https://ads.host/tag/c1$query", query), listOf(tag("https://ads.host/tag/"), tag(null)))
    }

    @Test
    fun mimeTypeComesFromTheFileNamesExtension() {
        // Only the path's extension counts: the query after .m3u8 is ignored, .mp4 maps to
        // audio/mp4, and a name with no extension falls back to audio/wav like .wav.
        val types = listOf("https://cdn.host.com/a.mp3", "https://radio.host.com/live/stream.m3u8?token=x.y",
            "https://cdn.host.com/v/b.mp4", "file:///data/c.wav", "https://cdn.host.com/noext").map(MediaItemMapper::getMimeType)
        assertEquals(listOf("audio/mpeg", "application/x-mpegURL", "audio/mp4", "audio/wav", "audio/wav"), types)
    }
}
