package noice.app.modules.media.model

/** The request body that adds contents to a playlist. */
data class PlaylistContentRequest(val contentIds: List<String>?)
