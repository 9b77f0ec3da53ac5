package unnamed

import android.os.SystemClock
import android.util.Log
import noice.app.BaseApplication
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent

/** The listening session: how long the user has listened and which contents, since it began. */
class SessionState {
    var listenedMs = 0L
    val contentIds = LinkedHashSet<String>()
    /** The contents that have had their ad in this session. */
    val adContentIds = HashSet<String>()
}

/** Follows the listening: time played and contents heard go into the app's session. */
class PlaybackTracker {
    private var playingSince = -1L

    fun getSessionState(): SessionState = BaseApplication.session

    fun track(event: PlayerEvent) {
        when (event.getEvent()) {
            "STATE_READY_PLAY" -> {
                event.getMedia()?.getContentId()?.let { getSessionState().contentIds.add(it) }
                if (playingSince < 0) playingSince = SystemClock.elapsedRealtime()
            }
            "STATE_READY_PAUSE" -> stop()
        }
        Log.d("PlaybackTracker", "${event.getEvent()} ${event.getMedia()?.getContentId()} at ${event.position} of ${event.duration}")
    }

    fun onNextClicked(data: ExoNotificationData?, positionMs: Long) {
        stop()
        Log.d("PlaybackTracker", "next clicked to ${data?.getContentId()} at $positionMs")
    }

    /** The app's task is gone: the listening stops, then the listener is called. */
    fun onTaskRemoved(listener: () -> Unit, positionMs: Long, durationMs: Long) {
        stop()
        Log.d("PlaybackTracker", "task removed at $positionMs of $durationMs")
        listener()
    }

    /** The position to report for an item: the player's, or the item's saved one before it plays. */
    fun getPositionFor(data: ExoNotificationData?, currentPosMs: Long): Long =
        if (currentPosMs > 0 || data == null) currentPosMs else AppUtils.toMillis(data.getPlaybackTime() ?: 0L)

    fun isSleepAtEndEnabled(): Boolean = PlayerState.getSleepTimer() == 9999

    fun reset() {
        playingSince = -1L
    }

    private fun stop() {
        if (playingSince >= 0) getSessionState().listenedMs += SystemClock.elapsedRealtime() - playingSince
        playingSince = -1L
    }
}

/** Keeps how far each queue item was heard, so it resumes there. */
object ProgressTracker {
    fun saveProgress(data: ExoNotificationData?, positionMs: Long) {
        if (positionMs >= 0) data?.setPlaybackTime(AppUtils.toSeconds(positionMs))
    }
}
