/*
 * Turns catalog, home, live-room and channel records into ExoNotificationData queue entries, and
 * turns those entries into ExoPlayer MediaItems and media-session descriptions. fromContent picks
 * each field from the richest source present, a channel value before the content's own, while
 * fromContent, fromHomeContent and fromLiveRoom return null when the record has no URL to play.
 * toMediaItem writes identifying fields into the metadata extras, which getMediaUniqueId reads
 * back, and prefers a stored download over the stream URL. For ad items, applyAdParameters builds
 * the ad tag URI from the ad config in PrefUtils, the entry's catalog fields and the caller's
 * counters, and attaches an ads configuration only while casting.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import java.util.UUID
import noice.app.BaseApplication
import noice.app.enums.Priority
import noice.app.exoplayer.cast.CastManager
import noice.app.model.ExoNotificationData
import noice.app.model.ExtraData
import noice.app.model.ImageMeta
import noice.app.model.appconfig.AdConfig
import noice.app.model.user.User
import noice.app.modules.dashboard.model.HomeContent
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.media.model.Community
import noice.app.modules.podcast.model.Channel
import noice.app.modules.podcast.model.Content
import noice.app.utils.PrefUtils

object MediaItemMapper {

    /**
     * Reads back the id toMediaItem stores under "MEDIA_UNIQUE_ID"; with no extras or no such key
     * the result is the text "null", not a null value.
     */
    fun MediaItem.getMediaUniqueId(): String =
        mediaMetadata.extras?.getString("MEDIA_UNIQUE_ID").toString()


    /**
     * Matching is on the exact, case-sensitive extension, so ".MP3", an unknown extension or no
     * extension at all falls to audio/wav. For example a path ending in "/ep.m3u8" gives
     * application/x-mpegURL.
     */
    fun getMimeType(path: String): String {
        return when (getFileExtension(path)) {
            ".aac" -> "audio/aac"
            ".flac" -> "audio/flac"
            ".aiff" -> "audio/aiff"
            ".aif" -> "audio/aiff"
            ".mka" -> "audio/x-matroska"
            ".mkv" -> "video/x-matroska"
            ".ogg" -> "audio/ogg"
            ".mp2" -> "audio/mpeg"
            ".mp3" -> "audio/mpeg"
            ".mp4" -> "audio/mp4"
            ".amr" -> "audio/AMR"
            ".m3u8" -> "application/x-mpegURL"
            ".3gpp" -> "audio/3gpp"
            else -> "audio/wav"
        }
    }

    private fun getFileExtension(path: String): String {
        // The last dot of the URL's file name starts the extension, dot included. For example,
        // "https://cdn.host.com/a.mp3?t=1" gives ".mp3", and a name with no dot gives "".
        val name = Uri.parse(path).lastPathSegment ?: ""
        return if (name.lastIndexOf('.') == -1) "" else name.substring(name.lastIndexOf('.'))
    }

    /**
     * Returns the first stored ad config whose entityType equals the given value, or null when no
     * configs are stored or none matches; a later config with the same type is never reached.
     */
    fun findAdConfig(entitySubType: String): AdConfig? {
        return  PrefUtils.adConfigs?.find {
            it.entityType == entitySubType
        }
    }

    /**
     * Changes the builder only when isAd is true and otherwise returns it untouched. The ad config
     * is chosen by the entry's vertical, targeting tags and counters go into the query, and the
     * URI from AdTagHelper is stored in the metadata extras under "adTagUrl".
     */
    private fun MediaItem.Builder.applyAdParameters(
        data: ExoNotificationData,
        isAd: Boolean,
        adParams: String?,
        adTagUri: String? = null,
        adsData: Pair<Int, Int>? = null,
        adsConfig: Pair<Boolean, Boolean>? = null,
        mediaMetadata: MediaMetadata
    ): MediaItem.Builder {
        if (isAd) {
            // A null vertical is looked up as the text "null", which only matches a config with
            // that entity type.
            val adConfig = findAdConfig(data.vertical.toString())
            // Each entry is one key:value targeting tag, and empty fields add nothing. With
            // vertical "podcast", genres Comedy and News, no source, tags or catalog, and the app
            // in front, the joined ttag value is
            // "c_vertical:podcast,c_genre:Comedy,c_genre:News,app_state:foreground".
            val list = arrayListOf<String>()
            data.vertical.takeIf { !it.isNullOrEmpty() }?.run {
                list.add("c_vertical:${data.vertical}")
            }
            data.catalogSource.takeIf { !it.isNullOrEmpty() }?.run {
                list.add("c_source:${data.catalogSource}")
            }
            data.genres?.joinToString(",") { "c_genre:${it.name}" }.takeIf { !it.isNullOrEmpty() }?.run {
                list.add(this)
            }
            data.tags?.joinToString(",") { "c_tag:${it}" }.takeIf { !it.isNullOrEmpty() }?.run {
                list.add(this)
            }
            list.add("app_state:${if (!PrefUtils.isAppInForeground()) "background" else "foreground"}")
            data.catalogTitle.takeIf { !it.isNullOrEmpty() }?.run {
                list.add("c_catalog:${data.catalogTitle}")
            }

            data.catalogId.takeIf { !it.isNullOrEmpty() }?.run {
                list.add("c_catalog_id:${data.catalogId}")
            }
            // Genres without an IAB category are dropped; if none has one, the joined string is
            // empty and the iab-v2-cat parameter is left out.
            val iabCategories =
                data.genres?.mapNotNull { it.iabCategory }?.joinToString(",")
            // The content id is appended to a non-empty tag URI. A null or empty one passes
            // through unchanged, and a null one or null query parameters add no text.
            val url = if (adTagUri.isNullOrEmpty()) adTagUri else adTagUri + data.id

            // The stored config's query string follows a "?" after the tag URI, and the builder
            // appends the parameters below after it. With no config only a bare "?" is added.
            val uriWithParams = Uri.parse(url.orEmpty() + "?" + adConfig?.adsQueryParams.orEmpty())
                .buildUpon()
                .apply {
                    if (!iabCategories.isNullOrEmpty()) {
                        appendQueryParameter("iab-v2-cat", iabCategories)
                    }
                    val query = list.joinToString(",")
                    // The list always holds the app_state tag, so this check always passes and
                    // ttag is always sent.
                    if (query.isNotEmpty()) {
                        appendQueryParameter("ttag", query)
                    }
                    // Unlike the counters below, both flags are appended even when adsConfig is
                    // null, and then carry the text "null".
                    adsConfig?.first.also {
                        appendQueryParameter("prerollEnabled", it.toString()) }
                        adsConfig?.second.also { appendQueryParameter(
                            "midrollEnabled",
                            it.toString()
                        )}

                    // Counters are added only when adsData is present; for example Pair(120, 3)
                    // adds listeningTime=120 and contentListenedCount=3.
                    adsData?.first?.also {
                        appendQueryParameter("listeningTime", "$it")
                    }
                    adsData?.second?.also {
                        appendQueryParameter("contentListenedCount", "$it")
                    }
                }.build()

            val fullAdTagUri = AdTagHelper.prepareAdTagUri(adParams, uriWithParams)

            val extras = mediaMetadata.extras
            // The finished tag URL goes into the extras of the metadata the caller passed, and
            // that metadata is then set on the builder; metadata without extras gets no
            // "adTagUrl".
            extras?.putString("adTagUrl", fullAdTagUri.toString())
            mediaMetadata.buildUpon().setExtras(extras)
            setMediaMetadata(mediaMetadata)
            // The ads configuration is attached only when CastManager.casting.orFalse() is true. A
            // new random ads id on each call means no two items share ad playback state.
            if (CastManager.casting.orFalse()) {
                setAdsConfiguration(
                    MediaItem.AdsConfiguration.Builder(fullAdTagUri)
                        .setAdsId(UUID.randomUUID())
                        .build()
                )
            }
            return this
        }
        return this
    }

    /**
     * Looks up the stored entry by the item's media id, using "" for a null item, and fills the
     * description from it. While an ad plays, title and description show the ad label and the icon
     * is dropped; with no entry the title is "..." and the id and description are empty.
     */
    fun MediaItem?.toMediaDescription(): MediaDescriptionCompat {
        val data = MediaDataStore.getNotificationData(this?.mediaId ?: "")
        return MediaDescriptionCompat.Builder()
            .setMediaId(data?.id ?: "")
            .setMediaUri(
                if (data?.url.isNullOrEmpty()) null else Uri.parse(data?.url)
            ).setTitle(if (AdStateManager.isAdPlaying()) "Iklan" else data?.title ?: "...")
            .setDescription(if (AdStateManager.isAdPlaying()) "Iklan" else data?.subtitle ?: "")
            .setIconUri(if (data?.imageUrl.isNullOrEmpty() || AdStateManager.isAdPlaying()) null else Uri.parse(data?.imageUrl))
            .setExtras(
                Bundle().apply {
                    // While an ad plays the title shows the ad label and the artist stays empty
                    val isAdPlaying = AdStateManager.isAdPlaying()
                    putString(
                        MediaMetadataCompat.METADATA_KEY_TITLE,
                        if (isAdPlaying) "Iklan" else data?.title ?: "..."
                    )
                    putString(
                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                        if (isAdPlaying) "" else data?.catalogTitle ?: "..."
                    )
                })
            .build()
    }

    /**
     * Rebuilds a Content, with a Channel made from the catalog fields, out of a queue entry;
     * fields the entry does not carry are filled with null, "", 0 or false.
     */
    fun toContent(data: ExoNotificationData?, community: Community?): Content {
        if (community != null) {
            // This writes into the caller's community object, turning a null played flag into
            // false.
            community.markedAsPlayed = community.markedAsPlayed ?: false
        }
        // A missing catalog title falls back to the subtitle through a string template, so when
        // the subtitle is missing too the text is "null". The image URL fills all three ImageMeta
        // sizes.
        val content = Content(
            data?.catalogId,
            data?.vertical,
            community?.createdAt,
            data?.updatedAt,
            data?.duration,
            data?.id,
            data?.imageUrl,
            ImageMeta(data?.imageUrl, data?.imageUrl, data?.imageUrl, ""),
            false,
            community,
            null,
            null,
            data?.genres,
            null,
            null,
            "",
            data?.publishedAt,
            "",
            "",
            "",
            data?.title,
            null,
            data?.catalogSource,
            "",
            data?.url,
            data?.catalogTitle ?: "${data?.subtitle}",
            data?.episodeNumber,
            null,
            "",
            data?.description,
            0,
            data?.isPremium,
            data?.isPurchased,
            data?.isExclusive,
            null,
            null,
            null,
            data?.creatorId,
            null,
            null,
            null,
            false,
            null,
            null,
            catalogType = data?.vertical,
            displayAds = data?.displayAds,
            isEarlyAccess = data?.isEarlyAccess,
            isExplicit = data?.isExplicit,
            isDownloadable = data?.isDownloadable,
            prerollEnabled = data?.prerollEnabled,
            midrollEnabled = data?.midrollEnabled,
            displayAdsEnabled = data?.displayAdsEnabled,
            isAdsFree = data?.isAdsFree
        )
        // The channel copies the entry's catalog id, title, vertical and ad flags and leaves the
        // other fields empty.
        content.channel = Channel(
            data?.catalogId,
            data?.catalogTitle,
            0,
            "",
            data?.vertical,
            null,
            null,
            "",
            "",
            null,
            null,
            null,
            null,
            null,
            displayAds = data?.displayAds,
            source = "",
            prerollEnabled = data?.prerollEnabled,
            midrollEnabled = data?.midrollEnabled,
            displayAdsEnabled = data?.displayAdsEnabled
        )
        return content
    }

    /**
     * Builds a radio queue entry for a channel. The stream URL comes from the contact data parsed
     * by CatalogParser, or "" if there is none. Position and duration are 0, and creators holds
     * the users' display names joined with ", ".
     */
    fun Channel.fromChannel(): ExoNotificationData {
        return ExoNotificationData(
            id,
            CatalogParser.parseContact(data)?.url ?: "",
            description,
            title,
            imageMeta?.size500,
            "content",
            "Radio Player",
            0L,
            0L,
            priority = Priority.PLAYING.type,
            description = description.toString(),
            vertical = "radio",
            isRadio = true,
            catalogId = id,
            catalogTitle = title,
            creators = users.joinUserNames(),
            catalogSource = source,
            displayAds = displayAds,
            episodeNumber = null,
            isDownloadable = null,
            isPremium = null,
            isPurchased = null,
            creatorId = null,
            isExclusive = null,
            isEarlyAccess = null,
            isExplicit = null,
            prerollEnabled = prerollEnabled,
            midrollEnabled = midrollEnabled,
            isAdsFree = false,
            cuePointsCount = meta?.cuePointsCount,
            displayAdsEnabled = displayAdsEnabled
        )
    }

    /** The queue item of a content as a list plays it (null for a locked one or one with no URL). */
    fun map(content: Content): ExoNotificationData? =
        fromContent(content, Priority.PLAYING.type, content.entityType ?: "content", "Collection_Page")

    fun getAdConfig(entitySubType: String): AdConfig? = findAdConfig(entitySubType)

    /**
     * Returns null for locked content or content with no URL, except when isPlayPauseClicked is
     * true; then such content still yields an entry, with "" as its URL.
     */
    fun fromContent(
        content: Content,
        priority: Int = Priority.AUTOMATIC.type,
        entityType: String,
        pageSource: String,
        oldTimeElapsed: ExtraData? = null,
        isPlayPauseClicked: Boolean = false
    ): ExoNotificationData? {
        return when {
            (content.isLocked || content.url.isNullOrEmpty()) && !isPlayPauseClicked -> null
            else -> {
                // The saved position is used only when it differs from the full duration
                var timeElapsed = 0L
                // For example, a duration of 1800 and a saved 600 resume at 600; a saved 1800
                // starts at 0, and so does a null duration.
                if (content.duration != null && content.duration != content.meta?.timeElapsed) {
                    content.meta?.timeElapsed?.let { timeElapsed = it }
                }
                // The vertical is the channel type, else the content's catalog type, else its
                // entity type, skipping empty values. It also sets isRadio and decides whether a
                // host id is filled.
                val contentType = if (!content.channel?.type.isNullOrEmpty()) {
                    content.channel?.type
                } else if (!content.catalogType.isNullOrEmpty()) {
                    content.catalogType
                } else {
                    content.entityType
                }
                // A channel title wins over the content's own, and "" is used when both are empty
                // or null.
                val catalogTitle = if (!content.channel?.title.isNullOrEmpty()) {
                    content.channel?.title
                } else if (!content.catalogTitle.isNullOrEmpty()) {
                    content.catalogTitle
                } else {
                    ""
                }
                // A non-empty channel id wins; otherwise the content's catalogId is used as it is,
                // even when null.
                val catalogId = if (!content.channel?.id.isNullOrEmpty()) {
                    content.channel?.id
                } else {
                    content.catalogId
                }
                // Content genres are copied into a new list, while the channel's list is passed on
                // without a copy.
                val genres = if (!content.genres.isNullOrEmpty()) {
                    ArrayList(content.genres ?: ArrayList())
                } else {
                    content.channel?.genres
                }
                // Only a livestream with users gets a host id, taken from the first user; a null
                // first user or id gives the text "null".
                val hostId = if (contentType == "livestream" && !content.users.isNullOrEmpty()) {
                    content.users?.get(0)?.id.toString()
                } else {
                    null
                }
                // catalogSource prefers the channel's source, then the content's source, then "".
                ExoNotificationData(
                    content.id,
                    content.url.orEmpty(),
                    content.title,
                    content.subtitle,
                    content.imageMeta?.size500,
                    entityType,
                    pageSource,
                    timeElapsed,
                    content.duration,
                    priority = priority,
                    description = content.description.toString(),
                    vertical = contentType,
                    isRadio = contentType == "radio",
                    catalogId = catalogId,
                    catalogTitle = catalogTitle,
                    publishedAt = content.publishedAt,
                    contactName = CatalogParser.parseContact(content.channel?.data)?.name,
                    catalogSource = content.channel?.source ?: content.source ?: "",
                    updatedAt = content.updatedAt,
                    genres = genres,
                    extraData = oldTimeElapsed,
                    hostId = hostId,
                    displayAds = content.displayAds,
                    episodeNumber = content.episodeNumber,
                    tags = content.tags,
                    isDownloadable = content.isDownloadable,
                    isPremium = content.isPremium,
                    isPurchased = content.isPurchased,
                    channelImage = content.channel?.imageMeta?.size500,
                    creatorId = content.creatorId,
                    isExclusive = content.isExclusive,
                    isEarlyAccess = content.isEarlyAccess,
                    isExplicit = content.isExplicit,
                    prerollEnabled = content.prerollEnabled,
                    midrollEnabled = content.midrollEnabled,
                    isAdsFree = content.isAdsFree,
                    cuePointsCount = content.meta?.cuePointsCount,
                    displayAdsEnabled = content.displayAdsEnabled,
                )
            }
        }
    }


    /**
     * Unlike fromContent, only a null URL gives null, so an empty URL still produces an entry.
     * Catalog id, title, source and genres come only from the channel, so without one they stay
     * null; isAdsFree is always false.
     */
    fun fromHomeContent(
        data: HomeContent,
        priority: Int,
        pageSource: String?,
        oldTimeElapsed: ExtraData?
    ): ExoNotificationData? {
        return when {
            data.url == null -> null
            else -> {
                // The saved position is used only when it differs from the full duration
                var timeElapsed = 0L
                if (data.duration != null && data.duration != data.meta?.timeElapsed) {
                    data.meta?.timeElapsed?.let { timeElapsed = it }
                }
                ExoNotificationData(
                    data.id,
                    data.url,
                    data.title,
                    data.subtitle,
                    data.imageMeta?.size500,
                    data.entityType,
                    pageSource,
                    timeElapsed,
                    data.duration,
                    priority = priority,
                    vertical = data.vertical,
                    catalogId = data.channel?.id,
                    catalogTitle = data.channel?.title,
                    publishedAt = data.publishedAt,
                    contactName = CatalogParser.parseContact(data.channel?.data)?.name,
                    catalogSource = data.channel?.source,
                    genres = data.channel?.genres,
                    extraData = oldTimeElapsed,
                    displayAds = data.displayAds,
                    episodeNumber = data.episodeNumber,
                    tags = data.tags,
                    isDownloadable = null,
                    isPremium = null,
                    isPurchased = null,
                    channelImage = data.channel?.imageMeta?.size500,
                    creatorId = data.creatorId,
                    isExclusive = data.isExclusive,
                    isEarlyAccess = data.isEarlyAccess,
                    isExplicit = data.isExplicit,
                    prerollEnabled = data.prerollEnabled,
                    midrollEnabled = data.midrollEnabled,
                    isAdsFree = false,
                    cuePointsCount = data.meta?.cuePointsCount,
                    displayAdsEnabled = data.displayAdsEnabled,
                )
            }
        }
    }

    /**
     * Maps a live room to its recording, and a room without a recording URL gives null. The host's
     * user name stands as catalog title and the host's small image as artwork; position, duration
     * and cue points are 0, and preroll and midroll are off.
     */
    fun fromLiveRoom(
        room: LiveRoom,
        priority: Int,
        entityType: String,
        pageSource: String,
        oldTimeElapsed: ExtraData?
    ): ExoNotificationData? {
        val userName = room.roomHost?.user?.userName
        val recordingUrl = room.data?.recordingUrl ?: return null
        return ExoNotificationData(
            room.contentId,
            recordingUrl,
            room.title,
            "",
            room.roomHost?.user?.smallImage,
            entityType,
            pageSource,
            0L,
            0L,
            priority = priority,
            description = room.description.toString(),
            vertical = "livestream",
            catalogId = room.catalogId,
            catalogTitle = userName,
            publishedAt = room.createdAt,
            contactName = null,
            catalogSource = "",
            updatedAt = "",
            genres = arrayListOf(),
            extraData = oldTimeElapsed,
            hostId = room.roomHost?.user?.id,
            displayAds = room.displayAds,
            episodeNumber = null,
            isDownloadable = null,
            isPremium = null,
            isPurchased = null,
            creatorId = null,
            isExclusive = null,
            isEarlyAccess = null,
            isExplicit = null,
            prerollEnabled = false,
            midrollEnabled = false,
            isAdsFree = false,
            cuePointsCount = 0,
        )
    }

    private fun ArrayList<User>?.joinUserNames() =
        StringBuffer().apply {
            // This early return keeps setLength from running on an empty buffer, where
            // the length would go below 0. A null or empty list gives "".
            if (this@joinUserNames.isNullOrEmpty())
                return@apply
            this@joinUserNames.forEach {
                // A null display name is written as the text "null", since StringBuffer appends it
                // that way.
                append(it.displayName)
                append(", ")
            }
            // Drops the trailing ", " after the last name, so the names A and B give "A, B".
            setLength(length - 2)
        }.toString()

    /**
     * Builds the player item for a queue entry and its playback URL. The metadata extras carry the
     * ids and fields that other code reads back, such as the unique id read by getMediaUniqueId. A
     * downloaded entry plays from its stored download request when one matches the URL; otherwise
     * it streams url.
     */
    fun toMediaItem(
        data: ExoNotificationData,
        url: String?,
        isAd: Boolean,
        adParams: String?,
        adTagUri: String?,
        adsData: Pair<Int, Int>?,
        adsConfig: Pair<Boolean, Boolean>?
    ): MediaItem {
        val mediaMetadata: MediaMetadata = MediaMetadata.Builder()
            .setExtras(Bundle().apply {
                putString("MEDIA_UNIQUE_ID", data.mediaUniqueId)
                putString("contentId", data.id)
                putString("imageUrl", data.imageUrl)
                putString("catalogId", data.catalogId)
                putString("catalogTitle", data.catalogTitle)
                putString("contentTitle", data.title)
                putString("vertical", data.vertical)
                putString("streamType", if (data.isDownloaded.isTrue()) "downloaded" else "streamed")
                putString("catalogSource", data.catalogSource)
                // Duration and elapsed time are stored as text, so a null duration is kept as
                // "null".
                putString("contentDuration", data.duration.toString())
                putString("source", data.source)
                putString("elapsedTime", data.timeElapsed.toString())
            })
            .build()

        if (data.isDownloaded == true) {
            val download = BaseApplication.getInstance().downloadManager()
            // The request is found by the playback URL, so the url passed in has to match the one
            // the download was stored under.
            val request = download.getDownloadRequest(Uri.parse(url))
            request?.let {
                // The download's item keeps the media id it comes with rather than data.id. For
                // ads it gets only the entry and the ad flag, so the tag URI, counters and ad
                // flags stay at their null defaults.
                it.toMediaItem()?.buildUpon()
                    ?.setMimeType(getMimeType(url ?: ""))?.setMediaMetadata(mediaMetadata)
                    ?.applyAdParameters(
                        data,
                        isAd,
                        adParams,
                        mediaMetadata = mediaMetadata
                    )
                    ?.build()?.also {
                       // This returns from toMediaItem itself and skips the streamed item below; a
                       // null at any earlier step falls through to it.
                       return it
                    }
            }
        }
        // A null url reaches getMimeType as "" and so gets audio/wav.
        return MediaItem.Builder()
            .setUri(url).setMimeType(getMimeType(url ?: "")).setMediaMetadata(mediaMetadata)
            .setMediaId(data.id.toString())
            .applyAdParameters(data, isAd, adParams,
                adTagUri,
                adsData,
                adsConfig,
                mediaMetadata
            )
            .build()
    }
}
