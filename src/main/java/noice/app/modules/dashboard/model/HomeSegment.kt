package noice.app.modules.dashboard.model

/**
 * A section of a home page (its title, how it is laid out, what kind of entity it lists), and also
 * one entry of a section's content.
 */
data class HomeSegment(
    val id: String?,
    val title: String?,
    val type: String?,
    val entityType: String?,
    val image: String?,
    /** An entry's stream and length in seconds, when it is a content. */
    val url: String? = null,
    val duration: Long? = null,
    /** Whether a pre-roll ad may play before the content. */
    val prerollEnabled: Boolean? = null
)
