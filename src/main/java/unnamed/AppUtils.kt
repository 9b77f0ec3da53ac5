package unnamed

import noice.app.BaseApplication

/** Time conversions of the player, and whether video may play. */
object AppUtils {
    fun toSeconds(ms: Long): Long = ms / 1000

    fun toMillis(seconds: Long): Long = seconds * 1000

    /** A video stream needs the network; offline, a downloaded audio plays instead. */
    fun isVideoAllowed(): Boolean = NetworkUtils.isConnected(BaseApplication.getAppContext())
}
