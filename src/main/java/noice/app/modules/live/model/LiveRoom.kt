/*
 * Holds a live room's details. The constructor sets only the id, and all other fields are mutable
 * and filled afterwards. Through the JsonParcelable creator, the room can be written to and read
 * from a Parcel.
 */
package noice.app.modules.live.model

import noice.app.model.user.User
import unnamed.JsonParcelable

/** A live audio room. */
class LiveRoom(val id: String? = null) : JsonParcelable() {
    var title: String? = null
    var contentType: String? = null
    var contentId: String? = null
    var description: String? = null
    var catalogId: String? = null
    var createdAt: String? = null
    var displayAds: Boolean? = null
    var roomHost: RoomHost? = null
    var data: RoomData? = null

    /** The room's host. */
    class RoomHost(val user: User?)

    /** What the room leaves: its recording. */
    class RoomData(val recordingUrl: String?)

    companion object {
        @JvmField
        val CREATOR = Creator(LiveRoom::class.java)
    }
}
