/*
 * Shows a full-screen dialog with no title bar while a video ad plays: a heading, a progress bar
 * from 0 to 100 and a "current / duration" line. The heading is read only when the view is built,
 * so setAdData must run before the dialog is shown. updateProgress then writes into the built
 * views. A tap anywhere on the dialog is passed on as a click to the first child of the companion
 * view's slot.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import noice.app.R
import noice.app.exoplayer.CompanionAdView
import noice.app.model.AdEventCustom
import noice.app.model.ExoNotificationData

/** Covers the screen while a video ad plays: the ad's progress and time; a tap opens the companion ad. */
class VideoAdDialog : BaseDialogFragment() {
    private var companion: CompanionAdView? = null
    private var title: String? = null
    /**
     * Set in onCreateView. updateProgress checks whether it is initialized, so progress updates
     * that arrive before the view exists are dropped instead of throwing.
     */
    private lateinit var progress: ProgressBar
    private lateinit var time: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        progress = ProgressBar(inflater.context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        time = TextView(inflater.context)
        return sheetColumn(title ?: getString(R.string.advertisement), progress, time).apply {
            (this as LinearLayout).gravity = android.view.Gravity.CENTER
            // With no companion, no slot or an empty slot, the safe calls make the tap do nothing.
            setOnClickListener { companion?.getSlot()?.getChildAt(0)?.performClick() }
        }
    }

    fun setCompanionView(view: CompanionAdView) {
        companion = view
    }

    fun setAdData(data: ExoNotificationData?, event: AdEventCustom?) {
        // The ad event's title takes priority over the notification data's title. If both are
        // null, onCreateView falls back to the advertisement string.
        title = event?.ad?.title ?: data?.getTitle()
    }

    fun showDialog(manager: FragmentManager) = showSafely(manager, "VideoAdDialog")

    /**
     * Dismissing while allowing state loss lets this run even after the host has saved its state.
     */
    fun dismissDialog() = dismissAllowingStateLoss()

    fun updateProgress(percent: Int, current: String, duration: String) {
        if (!::progress.isInitialized) return
        progress.progress = percent
        time.text = "$current / $duration"
    }

    companion object {
        fun newInstance() = VideoAdDialog()
    }
}
