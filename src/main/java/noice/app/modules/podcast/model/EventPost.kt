package noice.app.modules.podcast.model

/** An event the app reports to its API: its name, the entity it is about, and its properties. */
data class EventPost(
    val eventName: String?,
    val entityId: String?,
    val entityType: String?,
    val properties: Map<String, String>? = null
)
