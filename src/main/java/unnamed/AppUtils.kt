package unnamed

import android.content.Context
import android.net.ConnectivityManager
import noice.app.BaseApplication

/** Time conversions of the player, and whether video may play. */
object AppUtils {
    fun toSeconds(ms: Long): Long = ms / 1000

    fun toMillis(seconds: Long): Long = seconds * 1000

    /** A video stream needs the network; offline, a downloaded audio plays instead. */
    @Suppress("DEPRECATION")
    fun isVideoAllowed(): Boolean =
        (BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected == true
}
