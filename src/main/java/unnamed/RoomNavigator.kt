package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.live.model.RoomParticipant

/** Moves between live rooms. */
object RoomNavigator {
    const val OPEN_ROOM = "open_room"

    /** How long a search waits for typing to pause, in ms. */
    fun searchDebounceDelay(): Long = 500

    /**
     * Asks the live-room screen that listens on the fragment manager to open the room for the
     * participant, with the user's role.
     */
    fun openRoom(fm: FragmentManager, room: LiveRoom, role: String, participant: RoomParticipant, anchor: View) =
        fm.setFragmentResult(OPEN_ROOM, bundleOf("room" to room, "role" to role, "userId" to participant.user?.id))
}
