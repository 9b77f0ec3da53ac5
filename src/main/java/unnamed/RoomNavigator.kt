package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import noice.app.BaseApplication
import noice.app.exoplayer.BasePlayerActivity
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.live.model.RoomParticipant

/** Moves between live rooms. */
object RoomNavigator {
    /** How long a search waits for typing to pause, in ms. */
    fun searchDebounceDelay(): Long = 500

    /** Joins the room on the app's player screen: the activity the app records as current, when it is one. */
    fun openRoom(fm: FragmentManager, room: LiveRoom, role: String, participant: RoomParticipant, anchor: View) =
        (BaseApplication.getInstance().getCurrentActivity() as? BasePlayerActivity)?.joinLiveRoom(room)
}
