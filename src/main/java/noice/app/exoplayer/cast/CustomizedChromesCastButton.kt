/*
 * Extends MediaRouteButton so that, while enabled, a click runs the handler given to setClick
 * instead of the default behaviour. When disabled, the click is reported as unhandled.
 */
package noice.app.exoplayer.cast

import android.content.Context
import android.util.AttributeSet
import androidx.mediarouter.app.MediaRouteButton

class CustomizedChromesCastButton(context: Context, attrs: AttributeSet?) :
    MediaRouteButton(context, attrs) {

    private var castEnabled = true

    private lateinit var onClick: () -> Unit

    override fun performClick(): Boolean = if (castEnabled) {
        onClick()
        true
    } else {
        false
    }

    fun setCastEnable(enable: Boolean) {
        castEnabled = enable
    }

    /**
     * Set the handler before any click that can happen while enabled.
     */
    fun setClick(onClick: () -> Unit) {
        this.onClick = onClick
    }

}
