package noice.app.modules.chat.model

/** A radio chat message, as the chat store keeps it; postedTime is in epoch milliseconds. */
class Message(
    private val parentId: String? = null,
    private val postedTime: Long? = null,
    private val userId: String? = null,
    private val name: String? = null,
    private val userImage: String? = null,
    private val smallUserImage: String? = null,
    private val chatText: String? = null
) {
    fun getUserId() = userId
    fun getName() = name
    fun getUserImage() = userImage
    fun getSmallUserImage() = smallUserImage
    fun getChatText() = chatText
}
