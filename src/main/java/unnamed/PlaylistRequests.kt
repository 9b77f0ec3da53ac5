package unnamed

/** The bodies of the playlist requests. */
class PlaylistRequests {
    /** A playlist's fields, sent as the "body" part of the create and update forms. */
    data class Body(val title: String?, val description: String?)
}
