package unnamed

import noice.app.exoplayer.cast.CastManager

/** The player's state that the service and the screens share. */
object PlayerState {
    private var currentContentId = ""
    private var serviceRunning = false
    private var adPlaying = false
    private var switchPending = false
    private var videoMode = false
    private var sleepTimer = 0
    private val videoQualities = ArrayList<VideoQuality>()

    fun setCurrentContentId(contentId: String) {
        currentContentId = contentId
    }

    fun getCurrentContentId(): String = currentContentId

    fun setServiceRunning(running: Boolean) {
        serviceRunning = running
    }

    fun isServiceRunning(): Boolean = serviceRunning

    fun setAdPlaying(playing: Boolean) {
        adPlaying = playing
    }

    fun isAdPlaying(): Boolean = adPlaying

    /** Armed by one automatic transition, so that the next one switches to video. */
    fun setSwitchPending(pending: Boolean) {
        switchPending = pending
    }

    fun isSwitchPending(): Boolean = switchPending

    fun setVideoMode(video: Boolean) {
        videoMode = video
    }

    fun isVideoMode(): Boolean = videoMode

    /** While casting the receiver shows its own ads, so the app's ad screen is not started. */
    fun isAdEventSuppressed(): Boolean = CastManager.isCasting()

    /** Minutes; 9999 sleeps at the end of the episode and 0 is off. */
    fun setSleepTimer(minutes: Int) {
        sleepTimer = minutes
    }

    fun getSleepTimer(): Int = sleepTimer

    fun getVideoQualities(): MutableList<VideoQuality> = videoQualities
}

/** The same ad state under the name the mapper reads. */
typealias AdStateManager = PlayerState

/** A video quality the user can pick; the player caps the video stream at the selected one. */
class VideoQuality(private val maxBitrate: Int?, private val resolution: Int?, private var selected: Boolean? = false) {
    fun isSelected(): Boolean? = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun getMaxBitrate(): Int? = maxBitrate

    fun getResolution(): Int? = resolution
}
