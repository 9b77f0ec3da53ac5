package noice.app.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.ui.PlayerControlView

/** The player's controls during an ad, over the layer in which the ad shows. */
class AdControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    PlayerControlView(context, attrs), AdViewProvider {
    private val adLayer = FrameLayout(context).also { addView(it) }

    override fun getAdViewGroup(): ViewGroup = adLayer
}
