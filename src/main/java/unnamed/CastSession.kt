/*
 * Connects playback to Google Cast in two parts. A session listener logs every session transition,
 * and on start or resume it registers a message receiver on the session and then notifies a
 * callback. A converter maps ExoPlayer media items to Cast queue items and back. The item's
 * metadata extras travel as the media's custom data, and the media id travels as the queue item's
 * custom data, so toMediaItem can read each back from where toMediaQueueItem put it.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata as CastMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import org.json.JSONObject

/** Told when a cast session has started. */
interface CastSessionCallback {
    fun onSessionStarted()
}

/** Records what becomes of the cast sessions. */
class CastSessionTracker {
    /**
     * Writes one debug log line, made of the event name and the session id. A null id prints as
     * the text null.
     */
    fun track(event: String, sessionId: String?) {
        Log.d("CastSession", "$event $sessionId")
    }
}

/**
 * Follows the cast sessions: each change is tracked, and a started or resumed one gets the ad
 * receiver on its channel and is handed on.
 */
class CastSessionListener(private val tracker: CastSessionTracker, private val callback: CastSessionCallback) :
    SessionManagerListener<CastSession> {
    /**
     * One receiver serves every session this listener sees, so messages from a resumed session
     * reach the same object as messages from the session that started.
     */
    private val receiver = CastMessageReceiver()

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        tracker.track("started", sessionId)
        // The receiver is registered under its own namespace, so only messages on that namespace
        // are delivered to it.
        session.setMessageReceivedCallbacks(receiver.namespace, receiver)
        callback.onSessionStarted()
    }

    /**
     * A resumed session goes through the same registration and callback as a new one. wasSuspended
     * does not change that path.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        tracker.track("resumed", session.sessionId)
        session.setMessageReceivedCallbacks(receiver.namespace, receiver)
        callback.onSessionStarted()
    }

    /**
     * The remaining transitions are only logged, and their error and reason codes are dropped.
     */
    override fun onSessionEnded(session: CastSession, error: Int) = tracker.track("ended", session.sessionId)
    override fun onSessionStarting(session: CastSession) = tracker.track("starting", session.sessionId)
    override fun onSessionStartFailed(session: CastSession, error: Int) = tracker.track("start failed", session.sessionId)
    override fun onSessionEnding(session: CastSession) = tracker.track("ending", session.sessionId)
    override fun onSessionResuming(session: CastSession, sessionId: String) = tracker.track("resuming", sessionId)
    override fun onSessionResumeFailed(session: CastSession, error: Int) = tracker.track("resume failed", session.sessionId)
    override fun onSessionSuspended(session: CastSession, reason: Int) = tracker.track("suspended", session.sessionId)
}

/**
 * Media items to cast queue items and back: the URL and MIME type, the title, subtitle and artwork,
 * with the item's extras as custom data.
 */
class CastMediaItemConverter : MediaItemConverter {
    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        val extras = mediaItem.mediaMetadata.extras
        // Every extra is copied into the custom data JSON under its own key. When the item has no
        // extras, the JSON stays empty.
        val customData = JSONObject().apply { extras?.keySet()?.forEach { put(it, extras.get(it)) } }
        // The URI's text becomes the Cast content id, which toMediaItem reads back as the URI. A
        // missing MIME type is sent as an empty text.
        val info = MediaInfo.Builder(mediaItem.localConfiguration?.uri.toString())
            .setContentType(mediaItem.localConfiguration?.mimeType.orEmpty())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setCustomData(customData)
            .setMetadata(CastMetadata(CastMetadata.MEDIA_TYPE_GENERIC).apply {
                // Title and subtitle are written only when present, so an absent one reads back as
                // null in toMediaItem.
                mediaItem.mediaMetadata.title?.let { putString(CastMetadata.KEY_TITLE, it.toString()) }
                mediaItem.mediaMetadata.subtitle?.let { putString(CastMetadata.KEY_SUBTITLE, it.toString()) }
                // The artwork URI is sent as the only image, which is why toMediaItem can take the
                // first image as the artwork.
                mediaItem.mediaMetadata.artworkUri?.let { addImage(WebImage(it)) }
            })
            .build()
        // The media id rides on the queue item rather than the media info, so toMediaItem reads it
        // from mediaQueueItem.customData.
        return MediaQueueItem.Builder(info).setCustomData(JSONObject().put("mediaId", mediaItem.mediaId)).build()
    }

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        val info = mediaQueueItem.media
        // Each custom data value comes back as text through optString, so an Int extra of 3
        // returns as "3". The round trip keeps the keys but not the value types.
        val extras = Bundle().apply { info?.customData?.let { json -> json.keys().forEach { putString(it, json.optString(it)) } } }
        return MediaItem.Builder()
            .setUri(info?.contentId)
            .setMimeType(info?.contentType)
            .setMediaId(mediaQueueItem.customData?.optString("mediaId").orEmpty())
            .setMediaMetadata(
                MediaMetadata.Builder().setExtras(extras)
                    .setTitle(info?.metadata?.getString(CastMetadata.KEY_TITLE))
                    .setSubtitle(info?.metadata?.getString(CastMetadata.KEY_SUBTITLE))
                    .setArtworkUri(info?.metadata?.images?.firstOrNull()?.url)
                    .build()
            )
            .build()
    }
}
