package unnamed

import android.app.Activity
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent

/** A command on queue items: play them now, or select a queued one. The player screen carries it out. */
class QueueAction private constructor() {
    class Builder {
        private var source: String? = null
        private var items: List<ExoNotificationData> = emptyList()

        fun setQueueSource(source: String?) = apply { this.source = source }

        fun setItems(items: List<ExoNotificationData>) = apply { this.items = items }

        fun play(activity: Activity) = send(true)

        /** Makes the item current without asking the player to start. */
        fun select(activity: Activity) = send(false)

        private fun send(autoPlay: Boolean) {
            if (items.isEmpty()) return
            items.forEach { it.source = source }
            PlayerEvent("PLAY_REQUEST_EVENT", PlayRequest(ArrayList(items), autoPlay)).send()
        }
    }
}
