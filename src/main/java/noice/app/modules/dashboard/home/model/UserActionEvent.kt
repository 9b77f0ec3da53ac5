package noice.app.modules.dashboard.home.model

import noice.app.modules.media.model.Community
import noice.app.modules.podcast.model.Content

/** A content and its community changed (bus code 104): the screens that show them refresh. */
class UserActionEvent(private val content: Content?, private val community: Community?) {
    fun getContent() = content

    fun getCommunity() = community
}
