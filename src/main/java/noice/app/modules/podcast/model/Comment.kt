package noice.app.modules.podcast.model

import unnamed.JsonParcelable

/** A comment on a content, or a reply to one (parentId), by a user. */
class Comment(
    private val id: String? = null,
    val comment: String? = null,
    val userName: String? = null,
    val parentId: String? = null
) : JsonParcelable() {
    fun getId(): String? = id

    companion object {
        @JvmField
        val CREATOR = Creator(Comment::class.java)
    }
}
