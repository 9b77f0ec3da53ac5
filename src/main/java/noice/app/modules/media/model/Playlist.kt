package noice.app.modules.media.model

import unnamed.JsonParcelable

/** A user's playlist as the app's API sends it. */
data class Playlist(
    val id: String?,
    val title: String?,
    val description: String?,
    val contentCount: Int?
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(Playlist::class.java)
    }
}
