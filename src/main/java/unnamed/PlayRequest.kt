package unnamed

import noice.app.model.ExoNotificationData

/** A request to the media service: the queue to play, and whether it starts at once. */
class PlayRequest(val items: ArrayList<ExoNotificationData>, val autoPlay: Boolean = true) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(PlayRequest::class.java)
    }
}
