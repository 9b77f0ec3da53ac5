package noice.app.modules.radio.model

/** A radio station and its live stream. */
data class Radio(
    val id: String?,
    val title: String?,
    val image: String?,
    val streamUrl: String?
)
