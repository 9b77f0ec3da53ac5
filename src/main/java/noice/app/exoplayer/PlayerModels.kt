/*
 * Extension getters that give the player screen accessor-style names for the content, channel,
 * home content and ad event models' properties. They also add lookups of a cast route's device
 * model and name.
 */
package noice.app.exoplayer

import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import noice.app.model.AdEventCustom
import noice.app.modules.dashboard.model.HomeContent
import noice.app.modules.media.model.Community
import noice.app.modules.podcast.model.Channel
import noice.app.modules.podcast.model.Content

// The getter forms in which the player screen reads the models' properties.

fun Content.getId() = id
fun Content.getTitle() = title
fun Content.getVertical() = vertical
fun Content.getCatalogId() = catalogId
fun Content.getCatalogTitle() = catalogTitle
fun Content.getCatalog() = catalog
/**
 * Null when the content has no channel.
 */
fun Content.getCatalogSource() = channel?.source
fun Content.getCommunity() = community
fun Content.setCommunity(community: Community?) {
    this.community = community
}
fun Content.getCatalogCommunity() = catalogCommunity

fun Channel.getId() = id
fun Channel.getTitle() = title
fun Channel.getSource() = source

fun HomeContent.getId() = id
fun HomeContent.getEntityType() = entityType

fun AdEventCustom.getType() = type
fun AdEventCustom.getAd() = ad
/**
 * The code comes from the event's uiEventId.
 */
fun AdEventCustom.getCustomEventCode() = uiEventId
fun AdEventCustom.getProgressUpdate() = videoProgressUpdate
fun AdEventCustom.getAdError() = adErrorCustom

/** A cast route's device model and name, from the cast device it stands for. */
fun MediaRouter.RouteInfo.getPlatformName() = CastDevice.getFromBundle(extras)?.modelName
/**
 * Like the model name, null when the route's extras hold no cast device.
 */
fun MediaRouter.RouteInfo.getBrandName() = CastDevice.getFromBundle(extras)?.friendlyName
