/*
 * Hosts a toolbar with a title, back and overflow buttons, an audio/video tab pair and a cast
 * button, set up from XML attributes at construction and from setters afterwards. Choosing a
 * stream type goes out as an EventBus event. Tab styling happens locally in setSelected, whose
 * audio branch reads the videoEnabled flag that setMediaData writes first. The cast container and
 * the title share one slot: showCastButton shows one and hides the other. The cast hint tooltip is
 * kept in a field, so a later call can remove it before a new one is shown.
 */
package noice.app.views

import android.content.Context
import android.content.res.TypedArray
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import noice.app.R
import noice.app.exoplayer.cast.CastManager
import noice.app.model.ExoNotificationData
import unnamed.CustomToolbarBinding
import unnamed.DeviceUtils
import unnamed.DialogUtils
import unnamed.HintTooltip
import noice.app.views.SnackbarView as MessageBar
import unnamed.StreamTypeEvent
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.fetchColor
import unnamed.fetchDrawable
import unnamed.PlayerState
import unnamed.isTrue
import org.greenrobot.eventbus.EventBus
import unnamed.setVisibilityOrNot

class CustomToolbarView : FrameLayout {

    private val binding: CustomToolbarBinding
    /**
     * Written only by setMediaData. It decides whether a video tab click reaches the callback, and
     * whether setSelected gives the audio tab its enabled or disabled style.
     */
    private var videoEnabled = false
    /**
     * Non-null only while a hint from showCastHint is live; the hint's dismiss listener resets it
     * to null.
     */
    private var castHintTooltip: HintTooltip? = null

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = CustomToolbarBinding.inflate(inflater, this, true)

        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbarView, 0, 0)

        val title = a.getString(R.styleable.CustomToolbarView_ctvTitleText)
        // An absent or empty title attribute leaves whatever title the inflated layout already
        // holds.
        if (title != null && title.isNotEmpty()) {
            setToolbarTitle(title)
        }

        // Falls back to the sp12 dimension, truncated to whole pixels. The result is applied as
        // pixels, so it is not scaled a second time.
        val textSize = a.getDimensionPixelSize(R.styleable.CustomToolbarView_ctvTitleSize,
            resources.getDimension(R.dimen.sp12).toInt()
        )
        setTitleTextSize(textSize)

        // A value of -1 in either visibility attribute skips the call and keeps the layout's own
        // visibility. Any other value, including the default 1, goes straight to View.visibility.
        val threeDotVisibility = a.getInt(R.styleable.CustomToolbarView_ctvVisibilityMore, 1)
        if (threeDotVisibility != -1) {
            setThreeDotVisibility(threeDotVisibility)
        }

        val backButtonVisibility = a.getInt(R.styleable.CustomToolbarView_ctvVisibilityBack, 1)
        if (backButtonVisibility != -1) {
            setBackButtonVisibility(backButtonVisibility)
        }

        // A value of 1 (the default) or 2 posts an audio or video stream-type event, and any other
        // value posts nothing. This only announces the choice; it does not restyle the tabs.
        val defaultSelectedTab = a.getInt(R.styleable.CustomToolbarView_ctvDefaultTab, 1)
        when (defaultSelectedTab) {
            1 -> {
                selectStreamType("STREAM_TYPE_AUDIO")
            }
            2 -> {
                selectStreamType("STREAM_TYPE_VIDEO")
            }
        }
        a.recycle()
    }

    fun setThreeDotVisibility(visibility: Int) {
        binding.threeDotsImg.visibility = visibility
    }

    fun setThreeDotListener(onClick: Runnable) {
        // Attaching a listener forces the overflow icon visible, even if the attribute or
        // setThreeDotVisibility hid it.
        binding.threeDotsImg.visibility = View.VISIBLE
        binding.threeDotsImg.setOnClickListener {
            onClick.run()
        }
    }

    fun setToolbarTitle(title: String) {
        binding.titleText.text = title
    }

    private fun setTitleTextSize(size: Int) {
        // The unit is pixels, which matches the pixel size read in the constructor.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setToolbarBackground(color: Int) {
        binding.toolbarContainer.setBackgroundColor(color)
    }

    fun setTitleGravity(gravity: Int) {
        binding.titleText.gravity = gravity
    }

    fun setVideoTabTextColor(color: Int) {
        binding.videoTab.setTextColor(context.fetchColor(color))
    }

    fun setAudioTabTextColor(color: Int) {
        binding.audioTab.setTextColor(context.fetchColor(color))
    }

    private fun setAudioTabBackground(backgroundRes: Int?) {
        // A null resource clears the background; otherwise the drawable is loaded through the
        // context.
        if (backgroundRes == null) binding.audioTab.background = null else {
            binding.audioTab.background = context.fetchDrawable(backgroundRes)
        }
    }

    private fun setVideoTabBackground(backgroundRes: Int?) {
        if (backgroundRes == null) binding.videoTab.background = null else {
            binding.videoTab.background = context.fetchDrawable(backgroundRes)
        }
    }

    fun setAudioClickListener(onClick: (View) -> Unit) {
        binding.audioTab.setOnClickListener { onClick(it) }
    }

    fun setVideoClickListener(onClick: (View) -> Unit) {
        binding.videoTab.setOnClickListener {
            // A blocked click is dropped before the video check, so neither the callback nor the
            // message runs.
            if (DeviceUtils.isClickBlocked()) {
                return@setOnClickListener
            }
            // When video is off, the callback never runs and a message bar is shown on the root
            // view instead.
            if (videoEnabled) {
                onClick(it)
            } else {
                // Video is not available for this content, tell the user instead
                MessageBar.Builder()
                    .setRootView(binding.root.rootView)
                    .setMargin(resources.getDimensionPixelSize(R.dimen.dp16))
                    .setMessage(context.getString(R.string.you_cant_access_video_content))
                    .show()
            }
        }
    }

    fun selectStreamType(streamType: String) {
        // Posts to the default bus; subscribers, not this view, act on the stream type.
        EventBus.getDefault().post(StreamTypeEvent(streamType, 215, flag = true))
    }

    fun setBackButtonVisibility(backButtonVisibility: Int) {
        binding.backButton.visibility = backButtonVisibility
    }

    fun setMediaData(notificationData: ExoNotificationData?) {
        // Null data counts as no video. This line must run before setSelected below, because the
        // audio styling reads this flag.
        videoEnabled = notificationData?.isVideoEnabled ?: false
        // Tablets always get the video styling here, even when videoEnabled is false; phones get
        // the audio styling.
        if (DeviceUtils.isTablet())
            setSelected("STREAM_TYPE_VIDEO")
        else
            setSelected("STREAM_TYPE_AUDIO")

        // The cast button is shown only when the content supports casting and CastManager.casting
        // is true. Every other case, null data included, shows the title instead.
        if (notificationData?.castSupported == true && CastManager.casting.isTrue()) {
            showCastButton(true)
        } else {
            showCastButton(false)
        }
    }

    fun setupCastButton() {
        // After 2000 ms the route button is forced to stay visible. The remaining setup steps
        // below run at once.
        binding.mediaRouteButton.postDelayed(
            { binding.mediaRouteButton.setAlwaysVisible(true) },
            2000
        )
        binding.mediaRouteButton.setCastEnable(true)
        binding.mediaRouteButton.setRemoteIndicatorDrawable(
            context.applicationContext.fetchDrawable(R.drawable.custom_cast_button))
        CastButtonFactory.setUpMediaRouteButton(context.applicationContext, binding.mediaRouteButton)
        CastManager.addCallback()
    }

    fun showCastButton(shouldShow: Boolean) {
        // The cast container and the title never show together: each branch shows one and hides
        // the other.
        if(shouldShow) {
            binding.actionCastContainer.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        } else {
            binding.actionCastContainer.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        }
    }

    fun showCastHint() {
        // Any earlier tooltip is removed first, so at most one hint is tracked at a time.
        castHintTooltip?.remove()
        // No hint is built while the route button is not visible.
        if (binding.mediaRouteButton.visibility == View.VISIBLE) {
            Looper.myLooper()
            // Requires the view's context to resolve to an AppCompatActivity, which hosts the
            // tooltip.
            val activity = DialogUtils.findActivity(context) as AppCompatActivity
            castHintTooltip = HintTooltip.Builder(activity, binding.mediaRouteButton)
                .setText(context.getString(R.string.cast_hint))
                .withDefaults()
                .setOnDismissListener { castHintTooltip = null }
                .build()

            castHintTooltip?.show()
        }
    }

    fun setBackClick(onBackClick: Runnable) {
        binding.backButton.setOnClickListener {
            onBackClick.run()
        }
    }

    fun setCastButtonsVisiBility(visible: Boolean) {
        // Sets both the visibility and the always-visible flag, so passing false also clears the
        // flag that setupCastButton turns on.
        binding.mediaRouteButton.setVisibilityOrNot(visible)
        binding.mediaRouteButton.setAlwaysVisible(visible)
    }

    fun setCastClickListener(onCastClick: Runnable) {
        binding.mediaRouteButton.setClick { onCastClick.run() }
    }

    fun setCastActive(isCastSelected: Boolean) {
        binding.mediaRouteButton.isSelected = isCastSelected
    }

    /**
     * Any type other than the video string is styled as audio. Example: with videoEnabled false,
     * the audio tab gets the disabled background and neutral text, and the video tab is cleared.
     */
    fun setSelected(type: String) {
        if (type == "STREAM_TYPE_VIDEO") {
            setVideoTabBackground(R.drawable.background_dull_white_radius_100)
            setAudioTabBackground(null)
            setVideoTabTextColor(R.color.black)
            setAudioTabTextColor(R.color.neutral_70)
        } else {
            if (videoEnabled) {
                setAudioTabBackground(R.drawable.background_dull_white_radius_100)
                setAudioTabTextColor(R.color.black)
            } else {
                setAudioTabBackground(R.drawable.bg_video_disabled)
                setAudioTabTextColor(R.color.neutral_70)
            }
            setVideoTabBackground(null)
            setVideoTabTextColor(R.color.neutral_70)
        }
    }

    /** Shows or hides the audio/video toggle. */
    fun setVideoToggleVisible(visible: Boolean) {
        binding.audioTab.setVisibilityOrNot(visible)
        binding.videoTab.setVisibilityOrNot(visible)
    }

    /** Styles the toggle for the stream that plays now. */
    fun setupStreamToggle() = setSelected(if (PlayerState.isVideoMode()) "STREAM_TYPE_VIDEO" else "STREAM_TYPE_AUDIO")
}
