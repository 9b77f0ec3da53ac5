package noice.app.modules.dashboard.model

/** An entry of a home segment; a video entry carries the id of its video. */
class HomeContent(val videoId: String? = null)
