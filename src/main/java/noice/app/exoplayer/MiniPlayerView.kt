/*
 * Shows the queue's current item in a compact bar and keeps it in step with the player reached
 * through the sheet's binding. setUp must run before show, a tap on play/pause or any event,
 * because they all read the lateinit binding and throw until it is set. While visible, a ticker
 * refreshes the play label and progress once a second until hide stops it. showAd turns on an ad
 * mode that holds the progress bar at 0, and setMediaData turns it off.
 */
package noice.app.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.util.Util
import noice.app.R
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent
import unnamed.BottomSheetPlayerBinding
import unnamed.DialogUtils
import unnamed.ImageUtils

/**
 * The small player under the home screen: what plays, its progress and a play/pause button for the
 * player of the sheet's controls; a tap opens the player sheet. During an ad it shows the ad.
 */
class MiniPlayerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var binding: BottomSheetPlayerBinding
    private val progress: ProgressBar
    private val image: ImageView
    private val title: TextView
    private val subtitle: TextView
    private val sleepTimer: TextView
    private val playPause: TextView
    private val companion: CompanionAdView
    /**
     * Set by showAd and cleared by setMediaData; while true, refresh leaves the progress bar at
     * the 0 that showAd set.
     */
    private var adShowing = false

    /** 777 a live stream, 888 a radio, 999 other content. */
    var miniPlayerMediaType = 999
        private set

    /** Every second while shown: the progress and the play state of the player. */
    private val ticker = object : Runnable {
        // Runs even when no player is found yet and always posts itself again, so it keeps going
        // until hide removes it.
        override fun run() {
            refresh()
            postDelayed(this, 1000)
        }
    }

    init {
        View.inflate(context, R.layout.mini_player_view, this)
        progress = findViewById(R.id.miniProgress)
        image = findViewById(R.id.miniImage)
        title = findViewById(R.id.miniTitle)
        subtitle = findViewById(R.id.miniSubtitle)
        sleepTimer = findViewById(R.id.miniSleepTimer)
        playPause = findViewById(R.id.miniPlayPause)
        companion = findViewById(R.id.miniCompanion)
        // Refreshes at once so the label flips without waiting for the next tick.
        playPause.setOnClickListener { player()?.let { Util.handlePlayPauseButtonAction(it); refresh() } }
        setOnClickListener { DialogUtils.getPlayerActivity(context)?.expandBottomSheet() }
    }

    fun setUp(binding: BottomSheetPlayerBinding) {
        this.binding = binding
    }

    /**
     * The podcast controls' player is preferred; the radio controls' player is used only when the
     * first has none.
     */
    private fun player() = binding.playerControlView.player ?: binding.playerControlViewRadio.player

    private fun refresh() {
        val player = player() ?: return
        playPause.setText(if (Util.shouldShowPlayButton(player)) R.string.play else R.string.pause)
        // Multiplying before dividing, in Long, keeps the fraction: 30000 ms of 120000 ms gives
        // 3000000 / 120000 = 25. A duration of 0 or less skips the update.
        if (!adShowing && player.duration > 0) setProgress((player.currentPosition * 100 / player.duration).toInt())
    }

    fun setMediaData(data: ExoNotificationData?, type: Int) {
        miniPlayerMediaType = type
        adShowing = false
        title.text = data?.getTitle()
        subtitle.text = data?.getCatalogTitle() ?: data?.getSubtitle()
        ImageUtils.loadImage(image, data?.getImageUrl(), false, R.drawable.ic_thumb_default, null)
    }

    fun handleEvent(event: PlayerEvent) = refresh()

    fun show() {
        visibility = View.VISIBLE
        // Removing first keeps a single loop running when show is called while the bar is already
        // shown.
        removeCallbacks(ticker)
        post(ticker)
    }

    fun hide() {
        visibility = View.GONE
        removeCallbacks(ticker)
    }

    fun getCompanionSlot(): CompanionAdView = companion

    fun showAd(data: ExoNotificationData?) {
        adShowing = true
        title.setText(R.string.advertisement)
        subtitle.text = data?.getTitle()
        setProgress(0)
    }

    fun setProgress(percent: Int) {
        progress.progress = percent
    }

    fun updateSleepTimer(minutes: Int) {
        sleepTimer.text = if (minutes > 0) context.getString(R.string.sleep_in_minutes, minutes) else ""
    }
}
