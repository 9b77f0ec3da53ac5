package unnamed

import android.content.Context
import android.widget.FrameLayout

/** The player's ad page: the ad SDK shows the page's ad in it. */
class PlayerAdView(context: Context) : FrameLayout(context)

/** Whether a page shows an ad page. */
class PageAds(private val enabled: Boolean? = null) {
    fun isEnabled(): Boolean? = enabled
}
