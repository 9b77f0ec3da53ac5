package noice.app.modules.podcast.model

import noice.app.model.ExtraData
import noice.app.model.ImageMeta
import noice.app.model.user.User
import noice.app.modules.media.model.Community
import noice.app.modules.media.model.Playlist
import noice.app.modules.onboarding.models.Genre
import unnamed.JsonParcelable

/**
 * A content (an episode, a radio or a live recording) as the app's API sends it. Duration and the
 * heard time (meta) are in seconds; a locked content plays only after it is bought or subscribed.
 */
class Content(
    var catalogId: String? = null,
    var vertical: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var duration: Long? = null,
    var id: String? = null,
    var image: String? = null,
    var imageMeta: ImageMeta? = null,
    var isLocked: Boolean = false,
    var meta: Community? = null,
    var catalog: Channel? = null,
    var users: ArrayList<User>? = null,
    var genres: ArrayList<Genre>? = null,
    var tags: ArrayList<String>? = null,
    var catalogCommunity: Community? = null,
    var subtitle: String? = null,
    var publishedAt: String? = null,
    var entityType: String? = null,
    var type: String? = null,
    var priceId: String? = null,
    var title: String? = null,
    var community: Community? = null,
    var source: String? = null,
    var earlyAccess: String? = null,
    var url: String? = null,
    var catalogTitle: String? = null,
    var episodeNumber: Int? = null,
    var price: Int? = null,
    var userPurchase: String? = null,
    var description: String? = null,
    var coinPrice: Int = 0,
    var isPremium: Boolean? = null,
    var isPurchased: Boolean? = null,
    var isExclusive: Boolean? = null,
    var season: Season? = null,
    var playlist: Playlist? = null,
    var extraData: ExtraData? = null,
    var creatorId: String? = null,
    var videoUrl: String? = null,
    var videoId: String? = null,
    var contentLink: String? = null,
    var isPlaying: Boolean = false,
    var isLoading: Boolean? = null,
    var lastPlayedAt: String? = null,
    var catalogType: String? = null,
    var displayAds: Boolean? = null,
    var isEarlyAccess: Boolean? = null,
    var isExplicit: Boolean? = null,
    var isDownloadable: Boolean? = null,
    var prerollEnabled: Boolean? = null,
    var midrollEnabled: Boolean? = null,
    var displayAdsEnabled: Boolean? = null,
    var isAdsFree: Boolean? = null
) : JsonParcelable() {
    /** The channel the content belongs to, when the API sends it. */
    var channel: Channel? = null

    companion object {
        @JvmField
        val CREATOR = Creator(Content::class.java)
    }
}
