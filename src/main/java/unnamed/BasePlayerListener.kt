package unnamed

import android.util.Log
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import kotlin.math.abs
import noice.app.model.ExoNotificationData

/**
 * Turns the player's callbacks into the queue's and the playback's: a move to another queue item
 * (9898 when the last one ended, 9899 otherwise), the end of the queue, seeks, pauses, the ready
 * state, buffering and loading.
 */
abstract class BasePlayerListener : Player.Listener {
    private var transition: Pair<MediaItem?, Int>? = null
    private var buffering = false

    open fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}

    open fun handlePlayerError(error: PlaybackException) {}

    open fun onMediaChanged(data: ExoNotificationData?, position: Long, duration: Long, reason: String) {}

    /** currentData is the item that now plays; data is the same item, whose content is then loaded. */
    open fun onQueueTransition(currentData: ExoNotificationData, data: ExoNotificationData?, reason: Int) {}

    open fun onQueueEnded() {}

    open fun onSeek(seekBack: Boolean, seekPlus: Long) {}

    open fun onPaused() {}

    open fun onStateReady() {}

    open fun onLoadingStateChanged(isLoader: Boolean, reason: Int) {}

    open fun onLoaderVisibilityChanged(showLoader: Boolean) {}

    fun getCurrentData(): ExoNotificationData? = QueueManager.getCurrentItem()

    fun logEvent(event: String, tag: String) {
        Log.d(tag, event)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        onPlayWhenReadyChanged(playWhenReady)
        if (!playWhenReady) onPaused()
    }

    override fun onPlayerError(error: PlaybackException) = handlePlayerError(error)

    /** Buffering shows the loader, until the player is ready (an error or a stop leaves it silently). */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> onQueueEnded()
            Player.STATE_BUFFERING -> if (!buffering) onLoadingStateChanged(true, playbackState)
            Player.STATE_READY -> if (buffering) onLoadingStateChanged(false, playbackState)
        }
        buffering = playbackState == Player.STATE_BUFFERING
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) onStateReady()
    }

    override fun onIsLoadingChanged(isLoading: Boolean) = onLoaderVisibilityChanged(isLoading)

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK && oldPosition.mediaItemIndex == newPosition.mediaItemIndex) {
            onSeek(newPosition.positionMs < oldPosition.positionMs, abs(newPosition.positionMs - oldPosition.positionMs))
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        transition = Pair(mediaItem, reason)
    }

    /** A transition is handed on once the player's state has settled, with its position. */
    override fun onEvents(player: Player, events: Player.Events) {
        val (mediaItem, reason) = transition ?: return
        transition = null
        val current = QueueManager.findByMediaItem(mediaItem) ?: return
        onQueueTransition(current, current, if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) 9898 else 9899)
        onMediaChanged(current, player.contentPosition, player.contentDuration,
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) "REASON_NOTIFICATION_NEXT_CLICK" else "REASON_TRANSITION")
    }
}
