package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's one event bus (AppEventBus.getDefault()) is greenrobot's default bus. */
typealias AppEventBus = EventBus

/** The same bus under the three accessor names that callers use. */
object EventBusHolder {
    @JvmStatic
    val eventBus: EventBus get() = EventBus.getDefault()

    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()

    @JvmStatic
    fun getBus(): EventBus = EventBus.getDefault()
}
