package noice.app.model

import java.util.UUID
import noice.app.modules.onboarding.models.Genre
import unnamed.AppUtils
import unnamed.JsonParcelable

/**
 * One playable item of the play queue and the now-playing data behind the player, its notification
 * and the ad tags. Times are in seconds. Fields are read directly (JvmField), and the player reads
 * them through the get/is functions below.
 */
class ExoNotificationData(
    @JvmField var id: String?,
    @JvmField var url: String,
    @JvmField var title: String?,
    @JvmField var subtitle: String?,
    @JvmField var imageUrl: String?,
    @JvmField var entityType: String?,
    @JvmField var pageSource: String?,
    @JvmField var timeElapsed: Long,
    @JvmField var duration: Long?,
    @JvmField var priority: Int = 0,
    @JvmField var description: String = "",
    @JvmField var vertical: String? = null,
    @JvmField var isRadio: Boolean = false,
    @JvmField var catalogId: String? = null,
    @JvmField var catalogTitle: String? = null,
    @JvmField var publishedAt: String? = null,
    @JvmField var contactName: String? = null,
    @JvmField var catalogSource: String? = null,
    @JvmField var updatedAt: String? = null,
    @JvmField var genres: ArrayList<Genre>? = null,
    @JvmField var extraData: ExtraData? = null,
    @JvmField var hostId: String? = null,
    @JvmField var displayAds: Boolean? = null,
    @JvmField var episodeNumber: Int? = null,
    @JvmField var tags: ArrayList<String>? = null,
    @JvmField var isDownloadable: Boolean? = null,
    @JvmField var isPremium: Boolean? = null,
    @JvmField var isPurchased: Boolean? = null,
    @JvmField var channelImage: String? = null,
    @JvmField var creatorId: String? = null,
    @JvmField var isExclusive: Boolean? = null,
    @JvmField var isEarlyAccess: Boolean? = null,
    @JvmField var isExplicit: Boolean? = null,
    @JvmField var prerollEnabled: Boolean? = null,
    @JvmField var midrollEnabled: Boolean? = null,
    @JvmField var isAdsFree: Boolean? = null,
    @JvmField var cuePointsCount: Int? = null,
    @JvmField var displayAdsEnabled: Boolean? = null,
    @JvmField var creators: String = "",
    /** The video stream, when the content has one; null plays audio only. */
    @JvmField var videoUrl: String? = null,
    @JvmField var autoPlayVideo: Boolean? = null,
    /** Video may play for this content: the player's video tab takes it. */
    @JvmField var isVideoEnabled: Boolean = false,
    @JvmField var isDownloaded: Boolean? = null,
    @JvmField var source: String? = pageSource,
    /** Tells apart two queue entries of the same content. */
    @JvmField var mediaUniqueId: String? = UUID.randomUUID().toString(),
    /** Whether the content may play on a cast device. */
    @JvmField var castSupported: Boolean? = true
) : JsonParcelable() {

    // The player screen's names for the fields.
    fun getCatalogId(): String? = catalogId

    fun getCatalogTitle(): String? = catalogTitle

    fun getContentTitle(): String? = title

    fun getEntityType(): String? = entityType

    /** The vertical: podcast, audiobook, radio, livestream... */
    fun getEntitySubType(): String? = vertical

    fun getDuration(): Long? = duration

    fun getPlayedDuration(): Long? = timeElapsed

    fun getQueueSource(): String? = source

    fun getUniqueKey(): String? = mediaUniqueId

    fun hasVideo(): Boolean? = !videoUrl.isNullOrEmpty()

    fun isVideoSupported(): Boolean? = hasVideo()

    /** It plays as video: it has a video stream and it was switched to it. */
    fun isVideo(): Boolean = isVideoEnabled() && hasVideo() == true

    fun isRadio(): Boolean = isRadio

    fun getEntityId(): String? = id

    fun getContentId(): String? = id

    fun getAudioUrl(): String = url

    fun getVideoUrl(): String? = videoUrl

    /** The item plays its video stream: the player switched it to video. */
    private var switchToVideo = false

    fun isVideoEnabled(): Boolean = switchToVideo

    fun getAutoPlayVideo(): Boolean? = autoPlayVideo

    fun setSwitchToVideo(switchToVideo: Boolean) {
        this.switchToVideo = switchToVideo
    }

    fun getUniqueId(): String? = mediaUniqueId

    fun setPlaybackTime(seconds: Long) {
        timeElapsed = seconds
    }

    fun getPlaybackTime(): Long? = timeElapsed

    fun setDownloaded(downloaded: Boolean) {
        isDownloaded = downloaded
    }

    fun getTitle(): String? = title

    fun getSubtitle(): String? = subtitle

    fun getImageUrl(): String? = imageUrl

    /** The player reports the duration in milliseconds; it is kept in seconds. */
    fun setDuration(durationMs: Long) {
        duration = AppUtils.toSeconds(durationMs)
    }

    companion object {
        @JvmField
        val CREATOR = Creator(ExoNotificationData::class.java)
    }
}
