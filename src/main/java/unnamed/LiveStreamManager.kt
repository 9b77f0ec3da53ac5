package unnamed

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import noice.app.BaseApplication
import noice.app.model.ExoNotificationData
import noice.app.model.ExtraData
import noice.app.modules.live.event.LiveTrigger
import noice.app.modules.live.model.LiveRoom

/**
 * The live room the user is in. Joining asks the API for the room's audio token; once it comes the
 * room is active and the listener hears onStarted and onPlay. Leaving ends it (onEnded) and tells
 * the room's screens (LiveTrigger's RoomEnded). The live audio engine and the room's own screen are
 * not in this tree: expand and minimize record whether that screen is shown.
 */
class LiveStreamManager {
    enum class State { IDLE, REQUESTED, ACTIVE }

    interface Listener {
        fun onDataUpdated(data: ExoNotificationData)
        fun onStarted()
        fun onEnded()
        fun onPlay(data: ExoNotificationData)
    }

    private var state = State.IDLE
    private var listener: Listener? = null
    private var owner: LifecycleOwner? = null
    var room: LiveRoom? = null
        private set
    var isExpanded = false
        private set

    fun getState() = state

    fun isActive() = state == State.ACTIVE

    /** The screen that hears the room's changes. */
    fun attach(activity: Activity, listener: Listener) {
        owner = activity as LifecycleOwner
        this.listener = listener
    }

    inner class Builder {
        private var room: LiveRoom? = null
        private var extraData: ExtraData? = null

        fun setRoom(room: LiveRoom) = apply { this.room = room }

        fun setExtraData(extraData: ExtraData?) = apply { this.extraData = extraData }

        fun setListener(listener: Listener) = apply { this@LiveStreamManager.listener = listener }

        fun join(activity: Activity) {
            owner = activity as LifecycleOwner
            room?.let { start(it, extraData) }
        }
    }

    private fun start(room: LiveRoom, extraData: ExtraData?) {
        state = State.REQUESTED
        this.room = room
        BaseApplication.appComponent.get(AgoraRepository::class.java).fetchAgoraToken(room.id.orEmpty()).observe(owner!!) {
            if (state != State.REQUESTED || this.room !== room || it.status == ResourceStatus.LOADING) return@observe
            if (it.status == ResourceStatus.ERROR) {
                state = State.IDLE
                return@observe
            }
            state = State.ACTIVE
            val data = ExoNotificationData(room.id, "", room.title, room.description, null, "live", "Live", 0L, 0L,
                vertical = "livestream", catalogId = room.catalogId, extraData = extraData)
            listener?.onStarted()
            listener?.onPlay(data)
        }
    }

    fun switchRoom(room: LiveRoom) {
        leave()
        start(room, null)
    }

    fun leave() {
        if (state == State.IDLE) return
        state = State.IDLE
        room = null
        isExpanded = false
        listener?.onEnded()
        LiveTrigger.send(LiveTrigger.Event.RoomEnded)
    }

    fun expand() {
        isExpanded = true
    }

    fun minimize() {
        isExpanded = false
    }
}

fun LiveStreamManager.isState(state: LiveStreamManager.State) = getState() == state
