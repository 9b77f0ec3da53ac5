package noice.app.modules.live.model

/** The token that lets a user join a live room's audio channel. */
data class AgoraToken(
    val token: String?,
    val channelName: String?,
    val uid: String?
)
