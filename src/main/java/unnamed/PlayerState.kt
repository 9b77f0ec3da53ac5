package unnamed

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.FirebaseFirestore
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
    private val adActive = MutableLiveData(false)
    private var playerExpanded = false
    private var fullScreen = false
    private var resumeVideo = false
    private var videoSelected = false
    private var videoPlaying = false
    private var pendingVideo = false

    fun setCurrentContentId(contentId: String) {
        currentContentId = contentId
    }

    fun getCurrentContentId(): String = currentContentId

    fun currentContentId(): String = currentContentId

    fun setServiceRunning(running: Boolean) {
        serviceRunning = running
    }

    fun isServiceRunning(): Boolean = serviceRunning

    /** Also told to the ad-active observers (the player screen blocks paging while an ad plays). */
    fun setAdPlaying(playing: Boolean) {
        adPlaying = playing
        adActive.updateValue(playing)
    }

    fun setAdStarted(started: Boolean) = setAdPlaying(started)

    fun getAdActiveLiveData(): MutableLiveData<Boolean> = adActive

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

    /** Whether the player in use plays now. */
    fun isPlaying(): Boolean = PlaybackModule.getPlayerHolder().activePlayer?.isPlaying == true

    fun setPlayerExpanded(expanded: Boolean) {
        playerExpanded = expanded
    }

    fun isPlayerExpanded(): Boolean = playerExpanded

    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    fun isFullScreen(): Boolean = fullScreen

    /** Video mode to restore when the screen comes back. */
    fun setResumeVideo(resume: Boolean) {
        resumeVideo = resume
    }

    fun shouldResumeVideo(): Boolean = resumeVideo

    fun setVideoSelected(selected: Boolean) {
        videoSelected = selected
    }

    fun setVideoPlaying(playing: Boolean) {
        videoPlaying = playing
    }

    fun setPendingVideo(pending: Boolean) {
        pendingVideo = pending
    }

    /** The radio chat's store. */
    fun getFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()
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
