package noice.app.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerControlView
import noice.app.R
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent
import unnamed.ImageLoadListener

/** The player sheet's controls (layout player_controls): the item's title, progress, buttons and sleep timer. */
class PlayerControls(context: Context, attrs: AttributeSet?) : PlayerControlView(context, attrs) {
    private val title: TextView = findViewById(R.id.controlTitle)
    private val subtitle: TextView = findViewById(R.id.controlSubtitle)
    private val sleepTimer: TextView = findViewById(R.id.controlSleepTimer)

    fun setMediaContent(data: ExoNotificationData?) {
        title.text = data?.getTitle()
        subtitle.text = data?.getCatalogTitle() ?: data?.getSubtitle()
    }

    /** A radio's stream tells what plays now: it shows under the title. */
    fun handleEvent(event: PlayerEvent) {
        if (event.getEvent() == "RADIO_META_DATA") subtitle.text = event.getData()?.toString()
    }

    /** Minutes left; 0 hides the timer. */
    fun updateSleepTimer(minutes: Int) {
        sleepTimer.text = if (minutes > 0) context.getString(R.string.sleep_in_minutes, minutes) else ""
    }

    fun setPlaybackSpeed(speed: Float) {
        player?.playbackParameters = PlaybackParameters(speed)
    }
}

/**
 * The slot in which the ad SDK shows a companion ad. The image listener hears true when an ad's
 * view is put in the slot and false when the slot is emptied.
 */
class CompanionAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val slot = FrameLayout(context).also { addView(it) }

    fun getSlot(): FrameLayout = slot

    fun reset() = slot.removeAllViews()

    fun setImageListener(listener: ImageLoadListener<Boolean>) {
        slot.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) = listener.onResult(true)

            override fun onChildViewRemoved(parent: View?, child: View?) = listener.onResult(slot.childCount > 1)
        })
    }
}

/** Covers the player while an ad loads. */
class AdsLoaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        addView(ProgressBar(context), LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
    }

    fun showLoading() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setLayoutBackground(@ColorRes color: Int) = setBackgroundColor(ContextCompat.getColor(context, color))
}
