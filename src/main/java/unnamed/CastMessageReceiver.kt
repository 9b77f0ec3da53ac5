/*
 * Turns JSON messages from a cast receiver into analytics events: each message is parsed into
 * CastInfo, dropped if it lists no break clips, and its event type is mapped to an event name
 * before sendAdEvent flattens the event and media fields into a Bundle for logging.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.google.android.gms.cast.CastDevice
import com.google.gson.Gson
import noice.app.exoplayer.cast.models.BreakClip
import noice.app.exoplayer.cast.models.CastInfo

class CastMessageReceiver : CastChannel.MessageListener {

    val namespace: String
        get() = "urn:x-cast:noice.app.ad-receiver"

    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        Log.d("CastMessageReceiver", "onMessageReceived: $message")
        // Gson throws on malformed JSON, and that exception is not caught here.
        val castInfo = Gson().fromJson(
            message,
            CastInfo::class.java,
        )

        val breakClips = castInfo.customMediaInfo?.breakClips
        // Without break clips nothing is logged, whatever the event type.
        if (breakClips.isNullOrEmpty()) return

        // Any other type, or a missing event, logs nothing; for example BREAK_CLIP_STARTED is
        // logged as ad_started.
        when (castInfo.event?.type) {
            "BREAK_CLIP_LOADING" -> sendAdEvent("ad_requested", castInfo)
            "BREAK_CLIP_STARTED" -> sendAdEvent("ad_started", castInfo)
            "BREAK_CLIP_ENDED" -> sendAdEvent("ad_completed", castInfo)
        }
    }

    @Synchronized
    fun findBreakClip(castInfo: CastInfo): BreakClip? {
        val mediaInfo = castInfo.customMediaInfo ?: return null
        val breakClips = mediaInfo.breakClips ?: return null

        // Returns the first clip whose id equals the event's breakClipId, or null when none
        // matches.
        return breakClips.find { it.id == castInfo.event?.breakClipId }
    }

    fun sendAdEvent(eventName: String, castInfo: CastInfo) {
        val eventInfo = castInfo.event?.type
        Log.d("CastMessageEvent", "eventInfo: ${eventInfo ?: ""}")
        val bundle = Bundle().apply {
            putValue("adID", castInfo.event?.breakClipId ?: "")
            // Duration is always logged as -1.
            putValue("adDuration", -1)
            putValue("adURL", castInfo.customMediaInfo?.customData?.adTagUrl ?: "")
            // toString on a null value yields the text "null" here, unlike the fields above that
            // fall back to an empty string.
            putValue("vertical", castInfo.customMediaInfo?.customData?.vertical.toString())
            putValue("contentId", castInfo.customMediaInfo?.contentId.toString())
            putValue("contentTitle", castInfo.customMediaInfo?.metadata?.title ?: "")
            putValue(
                "contentDuration",
                castInfo.customMediaInfo?.customData?.contentDuration ?: 0L,
            )
            putValue("catalogId", castInfo.customMediaInfo?.customData?.catalogId ?: "")
            putValue(
                "catalogTitle",
                castInfo.customMediaInfo?.customData?.catalogTitle ?: "",
            )
            putValue(
                "catalogSource",
                castInfo.customMediaInfo?.customData?.catalogSource ?: "",
            )
            val breakClip = findBreakClip(castInfo)
            // Logs the matched clip's id, so adType equals adID when a match exists and is empty
            // otherwise.
            putValue("adType", breakClip?.id ?: "")
            putValue("adStartTime", castInfo.event?.currentMediaTime)
            putValue(
                "noOfAds",
                castInfo.customMediaInfo?.breakClips?.size.toString(),
            )
            // A missing index is logged as "0".
            putValue("adPosition", (castInfo.event?.index ?: 0).toString())
        }
        Analytics.instance.logEvent(eventName, bundle)
    }
}
