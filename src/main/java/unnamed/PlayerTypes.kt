package unnamed

import com.google.android.exoplayer2.Player
import org.greenrobot.eventbus.EventBus

/** A seek: its direction, its length in milliseconds and why it was made. */
data class SeekEvent(val seekBack: Boolean, val seekPlus: Long, val reason: String)

/** Whether the content asked about plays, and whether it waits to play. */
data class PlaybackStatus(val isPlaying: Boolean, val isPending: Boolean)

object PlayerCommand {
    enum class State { STATE_PLAY, STATE_PLAY_WHEN_READY, STATE_PAUSE }
}

/** The player in use: the local one or the cast one. */
object PlaybackModule {
    private val playerHolder = PlayerHolder()

    fun getPlayerHolder(): PlayerHolder = playerHolder

    class PlayerHolder {
        var activePlayer: Player? = null
            private set

        /** Each change is sent on the app's bus, for the screens' cast-change observers. */
        fun setActivePlayer(player: Player, isCast: Boolean) {
            activePlayer = player
            EventBus.getDefault().post(ActivePlayer(player, isCast))
        }
    }

    class ActivePlayer(val player: Player?, val isCast: Boolean)
}
