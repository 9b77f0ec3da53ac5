package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import noice.app.model.AdEventCustom
import com.google.android.exoplayer2.Player
import noice.app.modules.ads.GamEvent
import noice.app.player.models.PlayerEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lifecycle-bound channels over the app's one event bus: an observer receives, on the main thread,
 * each event of its type posted on the bus while its owner lives (from its creation to its
 * destruction).
 */
object AppEvents {
    private val playerEvents = PlayerEvents()
    private val gamEvents = Channel(GamEvent::class.java)

    @JvmStatic
    fun getPlayerEvents() = playerEvents

    @JvmStatic
    fun getGamEvents() = gamEvents

    private val requests = Requests()

    /** Questions asked on the bus (Call), for the observer that knows the answer. */
    @JvmStatic
    fun getRequests() = requests

    class Requests {
        /** The observer (named for the logs) hears every question and replies to those it knows. */
        fun observe(owner: LifecycleOwner, name: String, block: (Call) -> Unit) = Channel(Call::class.java).observe(owner, block)
    }

    /** A question by key, posted on the bus; the answer goes to onReply. */
    class Call(private val key: String, private val onReply: (Any?) -> Unit) {
        fun getKey() = key

        fun reply(value: Any?) = onReply(value)
    }

    class PlayerEvents {
        /** The ad events that AdEventCustom.dispatch() posts. */
        fun observeAdEvents(owner: LifecycleOwner, block: (AdEventCustom) -> Unit) =
            Channel(AdEventCustom::class.java).observe(owner, block)

        /** Every event of the player. */
        fun observeControllerEvents(owner: LifecycleOwner, block: (PlayerEvent) -> Unit) =
            Channel(PlayerEvent::class.java).observe(owner, block)

        /** The player's events of these names. */
        fun observeEvents(owner: LifecycleOwner, events: List<String>, block: (PlayerEvent) -> Unit) =
            observeControllerEvents(owner) { if (it.getEvent() in events) block(it) }

        /** The player in use and whether it is the cast one. */
        fun observeCastChanges(owner: LifecycleOwner, block: (Pair<Player?, Boolean>) -> Unit) =
            Channel(PlaybackModule.ActivePlayer::class.java).observe(owner) { block(Pair(it.player, it.isCast)) }
    }

    class Channel<T>(private val type: Class<T>) {
        fun observe(owner: LifecycleOwner, block: (T) -> Unit) =
            owner.lifecycle.addObserver(BusObserver(type, block))
    }

    // Public: the bus calls onEvent by reflection.
    class BusObserver<T>(private val type: Class<T>, private val block: (T) -> Unit) : DefaultLifecycleObserver {
        /** Sticky: an observer also receives the last event that was sent sticky. */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        fun onEvent(event: Any) {
            if (type.isInstance(event)) block(type.cast(event))
        }

        override fun onCreate(owner: LifecycleOwner) = EventBus.getDefault().register(this)

        override fun onDestroy(owner: LifecycleOwner) = EventBus.getDefault().unregister(this)
    }
}
