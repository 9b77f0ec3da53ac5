package noice.app.modules.live.event

import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.Analytics

/** What happens in live rooms, for the screens that follow them. */
object LiveTrigger {
    sealed class Event {
        /** The room was ended: its screens close. */
        object RoomEnded : Event()
    }

    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    fun events(): Flow<Event> = events

    /** Forgets the events sent so far (a new play request leaves the live rooms behind). */
    fun reset() = events.resetReplayCache()

    fun send(event: Event) {
        events.tryEmit(event)
    }

    /** Logs that a participant's own entry was opened, and from where. */
    fun logParticipantOpen(userId: String?, source: String) =
        Analytics.logEvent("live_participant_open", Bundle().apply { putString("userId", userId); putString("source", source) })
}
