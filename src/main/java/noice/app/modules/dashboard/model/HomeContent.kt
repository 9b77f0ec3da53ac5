package noice.app.modules.dashboard.model

import noice.app.model.ImageMeta
import noice.app.modules.media.model.Community
import noice.app.modules.podcast.model.Channel

/** One content card of the home feed. Duration and the heard time (meta) are in seconds. */
data class HomeContent(
    val id: String? = null,
    val url: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val imageMeta: ImageMeta? = null,
    val entityType: String? = null,
    val vertical: String? = null,
    val duration: Long? = null,
    val meta: Community? = null,
    val channel: Channel? = null,
    val publishedAt: String? = null,
    val displayAds: Boolean? = null,
    val episodeNumber: Int? = null,
    val tags: ArrayList<String>? = null,
    val creatorId: String? = null,
    val isExclusive: Boolean? = null,
    val isEarlyAccess: Boolean? = null,
    val isExplicit: Boolean? = null,
    val prerollEnabled: Boolean? = null,
    val midrollEnabled: Boolean? = null,
    val displayAdsEnabled: Boolean? = null,
    val videoId: String? = null
)
