package unnamed

import okhttp3.RequestBody

/** The bodies of the playlist requests. */
class PlaylistRequests {
    /** A playlist's fields, sent as the "body" part of the create and update forms. */
    data class Body(val title: String?, val description: String?)
}

/** One more part of a playlist form (text or file), under its part name. */
typealias PlaylistValue = RequestBody
