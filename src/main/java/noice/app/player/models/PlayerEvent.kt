package noice.app.player.models

import com.google.android.exoplayer2.Player
import noice.app.model.ExoNotificationData
import org.greenrobot.eventbus.EventBus

/**
 * A player event on the app's bus: its name, the queue item it is about and up to three values
 * (an error, a text, a seek, a time, a speed, the next item or the player's position and duration).
 * The player's observers (AppEvents.getPlayerEvents()) receive it on the main thread.
 */
class PlayerEvent private constructor(
    private val event: String,
    private val media: ExoNotificationData?,
    private val data: Any?,
    val position: Long,
    val duration: Long,
    val playWhenReady: Boolean,
    val playbackState: Int
) {
    constructor(event: String) : this(event, null)
    constructor(event: String, data: Any?) : this(event, data, data as? ExoNotificationData)
    constructor(event: String, data: Any?, media: ExoNotificationData?) :
        this(event, media, data, 0L, 0L, false, Player.STATE_IDLE)
    /** A play event: the item that plays and the one after it. */
    constructor(event: String, media: ExoNotificationData, next: ExoNotificationData?) :
        this(event, media, next, 0L, 0L, false, Player.STATE_IDLE)
    constructor(event: String, media: ExoNotificationData?, position: Long, duration: Long) :
        this(event, media, null, position, duration, false, Player.STATE_IDLE)

    fun getEvent(): String = event

    fun getData(): Any? = data

    fun getMedia(): ExoNotificationData? = media

    fun send() = EventBus.getDefault().post(this)

    /** Sent so that an observer that comes later still receives the last one. */
    fun sendSticky() = EventBus.getDefault().postSticky(this)

    fun sendInstant() = send()

    fun post() = send()

    companion object {
        /** The event with the player's state at this moment: position, duration, play intent. */
        fun create(event: String, media: ExoNotificationData?, player: Player, reason: String = ""): PlayerEvent =
            PlayerEvent(event, media, reason, player.contentPosition, player.contentDuration, player.playWhenReady, player.playbackState)
    }
}
