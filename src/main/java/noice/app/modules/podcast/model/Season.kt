package noice.app.modules.podcast.model

import unnamed.JsonParcelable

/** A season of a channel. */
class Season(val id: String? = null, val title: String? = null) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(Season::class.java)
    }
}
