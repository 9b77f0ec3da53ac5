package noice.app.enums

/** Where a queue item stands: the one playing, or one queued after it. */
enum class Priority(val type: Int) {
    PLAYING(1),
    AUTOMATIC(2)
}
