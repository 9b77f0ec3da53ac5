package unnamed

import noice.app.modules.podcast.model.EventPost

/** The flat form the API takes for an event: its name and entity, then its properties. */
fun EventPost.map(): HashMap<String, Any?> = hashMapOf<String, Any?>(
    "eventName" to eventName,
    "entityId" to entityId,
    "entityType" to entityType
).apply { properties?.let(::putAll) }
