/*
 * Hosts the media player UI: an expandable player bottom sheet, a mini player and the queue or
 * radio list under the player. It binds to MediaService and keeps the current item in
 * currentMedia. Player, ad, cast and app-bus events arrive through observers registered in
 * setUpObservers and through handleBusEvent. Each handler updates currentMedia, community or
 * PlayerState, then redraws through refreshPlayerUi, updateBottomSheetLayout and
 * updateReactionCounts. A subclass must call initBindings before initViews and must assign
 * liveStreamManager before any event reaches these handlers. The mediaService reference stays null
 * until the service connection reports in, so every call made through it does nothing before then.
 */
package noice.app.exoplayer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.ListenerRegistration

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import noice.app.BaseApplication
import noice.app.R
import noice.app.enums.UserAction
import noice.app.exoplayer.cast.CastBottomSheetFragment as CastDialogFragment
import noice.app.exoplayer.cast.CastManager
import noice.app.layoutmanagers.CustomGLManager
import noice.app.layoutmanagers.CustomLLManager
import noice.app.model.AdErrorCustom
import noice.app.model.AdEventCustom
import noice.app.model.ExoNotificationData
import noice.app.model.ExtraData
import noice.app.modules.chat.ChatSheet
import noice.app.modules.chat.model.Message
import noice.app.modules.dashboard.home.model.UserActionEvent
import noice.app.modules.dashboard.model.HomeContent
import noice.app.modules.indexpages.model.OpenIndexEvent
import noice.app.modules.live.event.LiveTrigger
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.media.model.Community
import noice.app.modules.media.model.MediaAction
import noice.app.modules.podcast.model.Comment
import noice.app.modules.podcast.model.Content
import noice.app.modules.podcast.viewmodel.ChannelPodcastViewModel
import noice.app.modules.radio.model.Radio
import noice.app.player.models.PlayerEvent
import noice.app.player.service.MediaService
import noice.app.utils.CustomImaWebViewClient
import noice.app.utils.PrefUtils
import noice.app.views.SnackbarView

import unnamed.AnalyticsEvent
import unnamed.AnalyticsUtil
import unnamed.AppEventBus
import unnamed.AppEvents
import unnamed.AppOrientationListener
import unnamed.BottomSheetPlayerBinding
import unnamed.ChatTextFormatter
import unnamed.ClickListener
import unnamed.ClipRequest
import unnamed.CommentsSheet
import unnamed.AppDialog as ConfirmDialog
import unnamed.MediaItemMapper as ContentMapper
import unnamed.ContentMenuSheet
import unnamed.DelayedAction
import unnamed.EventLiveData
import unnamed.EventMessage
import unnamed.EventTracker
import unnamed.NativeAdDialogFragment as GamDialog
import unnamed.ImageLoadListener
import unnamed.ImageUtils
import unnamed.LiveStreamManager
import unnamed.MediaActionHandler
import unnamed.NetworkUtils
import unnamed.PlayRequest
import unnamed.PlaybackStatus
import unnamed.PlayerAdView
import unnamed.PlayerInitializer
import unnamed.PlayerState
import unnamed.QueueAction
import unnamed.QueueAdapter
import unnamed.QueueBottomSheet
import unnamed.QueueManager
import unnamed.RadioAdapter
import unnamed.RadioMenuSheet
import unnamed.RemoteConfigUtils
import unnamed.ReplySheet
import unnamed.ResourceStatus
import unnamed.ServiceStartListener
import unnamed.ShareSheet
import unnamed.SpacingItemDecoration
import unnamed.Utils
import unnamed.VideoAdDialog
import unnamed.createOrientationListener
import unnamed.dpToPx
import unnamed.formatDuration
import unnamed.isFalse
import unnamed.isState
import unnamed.isTrue
import unnamed.putValue
import unnamed.showSafely
import unnamed.updateValue

/**
 * Abstract base activity. It never assigns liveStreamManager or radioBottomSheetBehavior, so a
 * subclass provides them. Most lateinit fields are set in initBindings or initViews, and touching
 * them earlier throws UninitializedPropertyAccessException.
 */
abstract class BasePlayerActivity : MediaBaseActivity() {

    /**
     * Created lazily by the activity-scoped viewModels delegate, so it survives configuration
     * changes along with the activity's ViewModelStore. Only getPlayerViewModel reads it.
     */
    private val viewModel: BasePlayerViewModel by viewModels()

    /**
     * Renaming the JVM getter stops it from clashing with the explicit getChannelViewModel()
     * function declared further down. Without the rename, both would compile to
     * getChannelViewModel() and cause a platform declaration clash.
     */
    @get:JvmName("channelViewModel")
    private val channelViewModel: ChannelPodcastViewModel by viewModels()

    /**
     * Stays null until initPlayerComponents creates it from bottomSheetPlayer. Other classes can
     * read it, but only this class can replace it.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
        private set
    /**
     * No code in this class assigns it. expandBottomSheet and collapseBothSheets touch it through
     * safe calls, so while it is null the radio sheet is simply skipped.
     */
    var radioBottomSheetBehavior: BottomSheetBehavior<View>? = null
        protected set

    /**
     * Assigned in initPlayerComponents. It receives pager positions from the page-change callback,
     * and its action selects the queue item at that position.
     */
    private lateinit var pagerDelay: DelayedAction<Int>
    /**
     * Full Content for the current item. Bus events 104 and 214 set it, and it takes priority over
     * a mapped currentMedia when opening comments. The like and dislike analytics read it.
     */
    private var currentContent: Content? = null
    private var commentFragment: CommentsSheet? = null
    private var replySheet: ReplySheet? = null
    private lateinit var bottomSheetBinding: BottomSheetPlayerBinding
    /**
     * At most one overlay exists at a time. handleAdEvent creates one only when it is null, and
     * both handleAdEvent and hideAdUi dismiss it and set it back to null.
     */
    private var adOverlay: VideoAdDialog? = null
    /**
     * Public lateinit that is never assigned here. Many paths read it, including QUEUE_INITIALISED
     * handling, expandBottomSheet, collapseBothSheets, onDestroy and onResume.
     */
    lateinit var liveStreamManager: LiveStreamManager

    /**
     * Last colour passed to setPlayerBackgroundColor. It is the default argument of
     * setStatusBarColor, so hideAdUi's call with no argument restores this colour after an ad.
     */
    private var playerBackgroundColor: Int = Color.BLACK
    private lateinit var miniView: MiniPlayerView
    private lateinit var adView: PlayerAdView

    private var queueAdapter: QueueAdapter? = null
    private var radioAdapter: RadioAdapter? = null
    private lateinit var playerPagerAdapter: PlayerPagerAdapter
    /**
     * Last ad progress computed in handleVideoProgress. hideAdUi resets it to 0.
     */
    private var progressPercent: Int = 0
    /**
     * Community data for the current item. processLikeDislike and the comment-count bus events
     * change it in place. Codes 104 and 214 and the callback in logMediaAction replace it.
     * updateReactionCounts renders it.
     */
    private var community: Community? = null

    private lateinit var appOrientationListener: AppOrientationListener

    /**
     * Kept so that a cast connect or disconnect event can dismiss the dialog the cast button
     * opened.
     */
    private var castDialog: CastDialogFragment? = null
    /**
     * Firestore snapshot listener for radio chat. refreshPlayerUi and onDestroy remove it, so at
     * most one listener assigned here is live at a time.
     */
    private var listenerRegistration: ListenerRegistration? = null
    /**
     * The item the player UI currently shows. onMediaChanged, setFirstQueueItemOnPlayer and
     * cast-change events replace it. Almost every UI and analytics path reads it.
     */
    private var currentMedia: ExoNotificationData? = null
    /**
     * Most recent ad event. It feeds the video ad overlay and is attached to the analytics sent
     * when a companion ad is clicked.
     */
    private var currentAdEvent: AdEventCustom? = null
    private lateinit var actionHandler: MediaActionHandler
    /**
     * One-shot readiness signal created by observeServiceStart. It is emitted once and then
     * cleared, either in onServiceConnected or in bindMediaService when the service is already
     * connected.
     */
    private var serviceReady: EventLiveData<Boolean>? = null
    private var mediaService: MediaService? = null
    /**
     * Created by createServiceConnection. onServiceLost resets it to null, and bindMediaService
     * creates a new one only while it is null.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * Becomes true in onServiceConnected. Bus code 196 releases the service only when this is set.
     */
    private var serviceBound = false
    /**
     * Holds the result of MediaService.bind. unbindMediaService runs only while this is true, and
     * onServiceLost clears it.
     */
    private var serviceBinding = false
    /**
     * Last speed received through UPDATE_PLAYER_SPEED. It is passed to the queue sheet opened from
     * the up-next title.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Once true, configureWebViews returns immediately. At most one WebView per activity instance
     * gets the custom client.
     */
    private var webViewConfigured: Boolean = false
    /**
     * The same list instance is handed to RadioAdapter in initPlayerComponents. loadRadioList
     * refills it in place so the adapter sees the new contents without being replaced.
     */
    private val radioList = ArrayList<Radio>()
    private var mediaBinder: MediaService.MediaServiceBinder? = null

    // Mini player media types: 888 radio, 999 other content, 777 live stream.
    private val miniPlayerMediaType: Int
        get() = if (currentMedia?.isRadio() == true) 888 else 999

    /**
     * Callbacks from the live stream manager. It is registered both when joining a room in
     * startLiveRoom and when re-attaching in attachLiveStreamListener.
     */
    private val liveStreamListener = object : LiveStreamManager.Listener {
        override fun onDataUpdated(data: ExoNotificationData) {
            miniView.setMediaData(data, 777)
        }

        // When a live room starts, queue playback is torn down. Both sheets close and the media
        // service is stopped, unbound and cleared through stopPlayerService.
        override fun onStarted() {
            collapseBothSheets()
            stopPlayerService()
        }

        // The loader is cleared only if the mini player still shows the live type. The first queue
        // item is then restored on the player UI with the mini player visible.
        override fun onEnded() {
            if (miniView.miniPlayerMediaType == 777) {
                miniView.handleEvent(PlayerEvent("PAUSE_END_LOADER"))
            }
            setFirstQueueItemOnPlayer(true)
        }

        // Shows the live item on the mini player and posts a PLAY event to it, switching the mini
        // player into the live mode.
        override fun onPlay(data: ExoNotificationData) {
            miniView.setMediaData(data, 777)
            miniView.show()
            miniView.handleEvent(PlayerEvent("PLAY"))
        }
    }

    /**
     * Shared across instances. onPause sets it to true, and nothing in this class sets it back to
     * false.
     */
    companion object {
        var isPaused = false
    }

    /**
     * Synchronized on the activity instance because several observers call it. Toolbar, mini
     * player, chat listener and title are all rebuilt from currentMedia, and the method exits
     * early once the activity is finishing or destroyed.
     */
    @Synchronized
    private fun refreshPlayerUi() {
        if (isFinishing || isDestroyed) return
        bottomSheetBinding.toolbar.setMediaData(currentMedia)
        miniView.setMediaData(currentMedia, miniPlayerMediaType)
        // The old chat listener is always removed first. Moving from radio to other content stops
        // chat updates, and moving between stations never stacks two listeners.
        listenerRegistration?.remove()
        if (currentMedia?.isRadio() == true) {
            listenToRadioChat(currentMedia?.getCatalogId())
            // This event is collected in registerViewModelEvents, which calls loadRadioList. Every
            // refresh on a radio item therefore reloads the station list.
            getPlayerViewModel().sendEvent(BasePlayerViewModel.Event.RadioSelected)
        } else {
            bottomSheetBinding.liveChatLayout.visibility = View.GONE
        }
        bottomSheetBinding.toolbar.setThreeDotVisibility(View.VISIBLE)
        // Live streams get an empty title. Otherwise the subtype gets its first letter
        // capitalised, so "podcast" becomes "Podcast", and a null subtype becomes an empty title.
        if (currentMedia?.getEntitySubType() == "livestream") {
            bottomSheetBinding.toolbar.setToolbarTitle("")
        } else {
            bottomSheetBinding.toolbar.setToolbarTitle(
                currentMedia?.getEntitySubType().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
            )
        }
    }

    /**
     * Each emission from the view model's radio list is observed for the activity's lifecycle.
     * Only SUCCESS replaces the list contents.
     */
    private fun loadRadioList() {
        getPlayerViewModel().getRadioList().observe(this) { response ->
            if (response.getStatus() == ResourceStatus.SUCCESS) {
                // Cleared and refilled rather than replaced, because RadioAdapter holds this exact
                // list instance.
                radioList.clear()
                radioList.addAll(response.getData()?.toMutableList() as ArrayList<Radio>)
                radioAdapter?.notifyDataSetChanged()
            }
            // Runs on every emission, loading and error included, so queue visibility is
            // recomputed even when the list did not change.
            updateLayoutVisibility()
        }
    }

    /** Listens to the chat messages of the current radio from the last day. */
    fun listenToRadioChat(catalogId: String?) {
        // Current time minus one day in milliseconds. startAt applies it to the postedTime
        // ordering, so the listener only receives messages whose postedTime is at or after this
        // value.
        val startTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(-1L)
        // A null catalog id falls back to a fixed document name for the path. The whereEqualTo
        // filter still compares parentId with the same null value.
        listenerRegistration = PlayerState.getFirestore().collection("Comment")
            .document(catalogId ?: "Noice")
            .collection("messages")
            .whereEqualTo("parentId", catalogId)
            .orderBy("postedTime")
            .startAt(startTime)
            .addSnapshotListener { value, error ->
                if (error == null && value != null && !value.documents.isEmpty()) {
                    // Results arrive in ascending postedTime order, so the last element is the
                    // newest message. The visible count is the size of the snapshot, meaning
                    // messages from the last day only.
                    val messages = value.toObjects(Message::class.java)
                    val lastMessage = messages[value.documents.size - 1]
                    bottomSheetBinding.liveChatLayout.visibility = View.VISIBLE
                    bottomSheetBinding.commentCount.text = Utils.formatCount(value.documents.size)
                    ImageUtils.loadImage(
                        bottomSheetBinding.chatUserImage,
                        lastMessage?.getSmallUserImage(),
                        true,
                        R.drawable.ic_user_profile,
                        lastMessage?.getUserImage()
                    )
                    bottomSheetBinding.chatMessage.text = ChatTextFormatter.format(lastMessage.getChatText())
                    bottomSheetBinding.chatUserName.text = lastMessage.getName()
                    // Tapping the avatar posts an event to open the author's user page from the
                    // radio player. Tapping the name reuses the avatar's click below.
                    bottomSheetBinding.chatUserImage.setOnClickListener {
                        AppEventBus.getDefault().post(
                            OpenIndexEvent("OPEN_USER_PAGE", lastMessage?.getUserId(), "Radio_Player")
                        )
                    }
                    bottomSheetBinding.chatUserName.setOnClickListener { bottomSheetBinding.chatUserImage.performClick() }
                    // The preview animation replays on every non-empty snapshot, so each new
                    // message slides in again.
                    animateChatIn()
                } else {
                    // A listener error or an empty window hides the chat strip and resets the
                    // count to 0.
                    bottomSheetBinding.commentCount.text = Utils.formatCount(0)
                    bottomSheetBinding.liveChatLayout.visibility = View.GONE
                }
            }
    }

    /**
     * Does nothing while mediaService is null, meaning before the connection completes or after it
     * is lost.
     */
    fun attachPlayerView(playerView: com.google.android.exoplayer2.ui.PlayerControlView) {
        mediaService?.setPlayerView(playerView)
    }

    /**
     * The colour is stored as well as applied, so later calls to setStatusBarColor with no
     * argument reuse it.
     */
    fun setPlayerBackgroundColor(bgColor: Int) {
        playerBackgroundColor = bgColor
        bottomSheetBinding.root.setBackgroundColor(bgColor)
        setStatusBarColor(bgColor)
    }

    // ViewPager2 keeps its RecyclerView in a private field.
    private fun findRecyclerView(viewPager2: ViewPager2): RecyclerView? {
        // Uses reflection to reach the private field. If the field is missing or inaccessible,
        // this returns null, and callers use safe calls, so those scroll tweaks are skipped.
        return try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            recyclerViewField[viewPager2] as RecyclerView
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The queue area shows only when no ad is playing and either the queue holds more than one
     * item or the current item is radio. A single podcast item hides it, and a single radio item
     * shows it.
     */
    private fun updateLayoutVisibility() {
        val show = !PlayerState.isAdPlaying() &&
            (QueueManager.getQueue().size > 1 || currentMedia?.isRadio().isTrue())
        if (show) {
            bottomSheetBinding.queueRecyclerView.visibility = View.VISIBLE
            bottomSheetBinding.queueContainer.visibility = View.VISIBLE
        } else {
            bottomSheetBinding.queueRecyclerView.visibility = View.GONE
            // The container goes INVISIBLE rather than GONE, so it keeps its layout space while
            // the list itself is removed.
            bottomSheetBinding.queueContainer.visibility = View.INVISIBLE
        }
    }

    /**
     * Rebuilds the shared video quality list for a content item and keeps the user's earlier
     * choice selected when the new list contains an equal entry.
     */
    private fun applyVideoQuality(contentId: String?) {
        // Read before the clear, because the clear on the next line drops the only record of the
        // previous choice.
        val previousQuality = PlayerState.getVideoQualities().firstOrNull { it.isSelected() == true }
        PlayerState.getVideoQualities().clear()
        // A null or empty id leaves the quality list empty, with no request made.
        if (contentId.isNullOrEmpty()) return
        getPlayerViewModel().getVideoQualities(contentId).observe(this) { response ->
            if (response?.getStatus() == ResourceStatus.SUCCESS) {
                val qualities = response.getData().orEmpty()
                // Marks only the entry equal to the previous selection. With no earlier choice,
                // every entry ends up unselected.
                qualities.forEach { it.setSelected(it == previousQuality) }
                PlayerState.getVideoQualities().addAll(qualities)
            }
        }
    }

    fun attachStyledPlayerView(playerView: StyledPlayerView) {
        mediaService?.setStyledPlayerView(playerView)
    }

    /**
     * Hides the ad UI first and then sends one error event. The event records whether the sheet
     * was expanded, plus the error details and the ad config URL for the current subtype.
     */
    private fun handleAdError(adErrorCustom: AdErrorCustom) {
        hideAdUi()
        val adsConfig = ContentMapper.getAdConfig(currentMedia?.getEntitySubType().toString())
        val builder = AnalyticsEvent.create()
        builder.add(
            "source",
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) "ad expanded media player" else "ad minimize media player"
        )
        builder.add("error source", adErrorCustom.getErrorSource())
        builder.add("error code", adErrorCustom.getErrorCode())
        builder.add("error message", adErrorCustom.getErrorMessage())
        // Only AdErrorType.LOAD is labelled as no ads served. Every other error type gets the
        // second label.
        builder.add("error type", if (adErrorCustom.getErrorType() == AdError.AdErrorType.LOAD) "No ads served" else "Triton audio ad")
        builder.add("api url", adsConfig?.getUrl())
        builder.add("ad load time", adErrorCustom.getLoadTime())
        builder.add("vast server load time", adErrorCustom.getVastLoadTime())
        builder.send("error encountered")
    }

    /**
     * When the player is expanded, the colour is blended 60 percent toward black. White 0xFFFFFFFF
     * keeps 40 percent of each channel, 255 × 0.4 = 102, giving 0xFF666666.
     */
    fun setStatusBarColor(bgColor: Int = playerBackgroundColor) {
        if (PlayerState.isPlayerExpanded()) {
            window?.statusBarColor = ColorUtils.blendARGB(bgColor, Color.BLACK, 0.6f)
        } else {
            // Blending black with black gives black for any ratio, so the status bar is black
            // whenever the player is not expanded.
            window?.statusBarColor = ColorUtils.blendARGB(Color.BLACK, Color.BLACK, 0.6f)
        }
    }

    /**
     * Works in two stages. First it shows or removes the video ad overlay. Then it switches the
     * sheet into ad mode, but only for CONTENT_PAUSE_REQUESTED and LOADED.
     */
    private fun handleAdEvent(adEventCustom: AdEventCustom) {
        currentAdEvent = adEventCustom
        // The overlay is created only for a STARTED event whose ad content type mentions video,
        // and only when none is open. Every other typed event, including STARTED for an audio ad,
        // dismisses it.
        if (adEventCustom.getType() == AdEvent.AdEventType.STARTED &&
            adEventCustom.getAd()?.contentType?.contains("video") == true
        ) {
            if (adOverlay == null) {
                adOverlay = VideoAdDialog.newInstance()
                adOverlay?.setCompanionView(bottomSheetBinding.companionAdView)
                adOverlay?.setAdData(currentMedia, currentAdEvent)
                adOverlay?.showDialog(supportFragmentManager)
            }
        } else {
            adOverlay?.dismissDialog()
            adOverlay = null
        }

        // CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED restore the normal UI. Any other type
        // that is neither pause-requested nor loaded returns without changing the layout.
        val type = currentAdEvent?.getType()
        if (type != AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED && type != AdEvent.AdEventType.LOADED) {
            if (type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED || type == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                hideAdUi()
            }
            return
        }

        // Companion slots are cleared and the overlay hidden. The overlay comes back only when the
        // companion image listener reports a successful load.
        bottomSheetBinding.companionAdView.reset()
        miniView.getCompanionSlot().reset()
        bottomSheetBinding.companionAdOverlay.visibility = View.GONE

        // Points the service's player view at the ad controls for the duration of the ad. hideAdUi
        // later detaches the player from these controls.
        attachPlayerView(bottomSheetBinding.adsControlView)
        bottomSheetBinding.adProgress.progress = 0
        bottomSheetBinding.adCurrentTime.text = getString(R.string.zero_minutes_hours)

        // Puts the sheet into ad mode: companion slot shown, cast buttons hidden, black toolbar,
        // menu made invisible, advertisement title and no video toggle.
        miniView.getCompanionSlot().visibility = View.VISIBLE
        bottomSheetBinding.adsLayout.visibility = View.VISIBLE
        bottomSheetBinding.toolbar.setCastButtonsVisiBility(false)
        bottomSheetBinding.toolbar.setToolbarBackground(ContextCompat.getColor(this, R.color.black))
        bottomSheetBinding.toolbar.setThreeDotVisibility(View.INVISIBLE)
        bottomSheetBinding.toolbar.setToolbarTitle(getString(R.string.advertisement))
        bottomSheetBinding.toolbar.setVideoToggleVisible(false)
        miniView.showAd(currentMedia)
        bottomSheetBinding.adsLoader.hide()
        updateLayoutVisibility()
    }

    /**
     * Turns an ad progress update into a whole percentage and time labels. The values go to the
     * mini player and the sheet, and also to the overlay for video ads.
     */
    private fun handleVideoProgress(videoProgressUpdate: VideoProgressUpdate, adEventCustom: AdEventCustom?) {
        var currentMs = videoProgressUpdate.currentTimeMs
        // A negative current time becomes 0 and a negative duration becomes 1 ms, so the values
        // passed to the formatter are never negative.
        if (currentMs < 0) currentMs = 0

        var durationMs = videoProgressUpdate.durationMs
        if (durationMs < 0) durationMs = 1

        // Integer percentage of elapsed time. For example, 15000 ms of 60000 ms gives 0.25 × 100,
        // which is 25.
        val progressPercent = ((currentMs.toFloat() / durationMs) * 100).toInt()
        this.progressPercent = progressPercent

        miniView.setProgress(progressPercent)
        bottomSheetBinding.adProgress.progress = progressPercent

        bottomSheetBinding.adCurrentTime.text = formatDuration(currentMs, "mm:ss")
        bottomSheetBinding.adDuration.text = formatDuration(durationMs, "mm:ss")

        // Only video ads have an overlay to update. Audio ad progress stops at the mini player and
        // the sheet.
        if (adEventCustom?.getAd()?.contentType?.contains("video") == true) {
            adOverlay?.updateProgress(progressPercent, formatDuration(currentMs, "mm:ss"), formatDuration(durationMs, "mm:ss"))
        }
    }

    /**
     * The order matters here. adView must exist before initPlayerComponents hands it to the pager
     * adapter. The adapter and behaviours must exist before observers and ad loading can use them.
     * initBindings must have run before all of it.
     */
    fun initViews() {
        adView = PlayerAdView(this)

        initPlayerComponents()

        miniView.setUp(bottomSheetBinding)
        setUpObservers()

        PlayerInitializer.initialize()

        registerViewModelEvents()
        observeAds()
    }

    /**
     * True means the item was queued and shows a toast. False opens a dialog, and its positive
     * button opens the queue sheet with an empty title.
     */
    fun showAddToQueueResult(added: Boolean) {
        if (added) {
            Toast.makeText(this, getString(R.string.added_queue), Toast.LENGTH_LONG).show()
        } else {
            ConfirmDialog.Builder()
                .setTitle(getString(R.string.queue_is_already_full))
                .setMessage(getString(R.string.can_only_accomodate_50_delete_some_to_add_other))
                .setNegativeButton(getString(R.string.tutup))
                .setPositiveButton(getString(R.string.okay))
                .setListener(object : ClickListener<Boolean> {
                    override fun onClickWithEvent(item: Boolean, eventId: Int) {
                        // Only the positive button acts. The negative button just closes the
                        // dialog.
                        if (eventId == ConfirmDialog.POSITIVE) {
                            val bundle = Bundle()
                            bundle.putString("title", "")
                            bundle.putString("source", "HomeActivity")
                            QueueBottomSheet.show(supportFragmentManager, bundle)
                        }
                    }
                })
                .show(supportFragmentManager)
        }
    }

    /**
     * Registers every lifecycle-bound observer that drives this UI. Each one is tied to this
     * activity, so it stops when the activity is destroyed.
     */
    fun setUpObservers() {
        // The listener starts turning the device into full-screen video only when not casting, in
        // video mode and not already full screen, and only on a landscape orientation.
        appOrientationListener = createOrientationListener(this, false) { appOrientation ->
            if (CastManager.isCasting().isFalse()) {
                if (PlayerState.isVideoMode() && !PlayerState.isFullScreen() && appOrientation.isLandscape) {
                    PlayerEvent("ENABLE_FULL_SCREEN_MODE", currentMedia?.getContentId()).post()
                }
            }
        }
        // Answers "mediaSessionTime" requests with the service's playback position. The reply is
        // null when no service is bound.
        AppEvents.getRequests().observe(this, "basePlayerActivity") { call ->
            if (call.getKey() == "mediaSessionTime") {
                call.reply(getPlaybackPosition())
            }
        }
        // Custom ad event codes: 123 shows the ad loader, 124 hides the ad UI.
        AppEvents.getPlayerEvents().observeAdEvents(this) { adEventCustom ->
            configureWebViews(bottomSheetBinding.adsControlView.adViewGroup)
            // Exactly one branch runs, checked in this order: custom start and end codes, then
            // progress, then error, then a typed ad event. An event that has progress is never
            // treated as a typed event.
            if (adEventCustom.getCustomEventCode() == AdEventCustom.START_UI) {
                showAdLoading()
            } else if (adEventCustom.getCustomEventCode() == AdEventCustom.END_UI) {
                hideAdUi()
            } else if (adEventCustom.getProgressUpdate() != null) {
                // The non-null assertion is guarded by the null check just above.
                handleVideoProgress(adEventCustom.getProgressUpdate()!!, adEventCustom)
            } else if (adEventCustom.getAdError() != null) {
                handleAdError(adEventCustom.getAdError()!!)
            } else if (adEventCustom.getType() != null) {
                handleAdEvent(adEventCustom)
            }
        }

        AppEvents.getPlayerEvents().observeControllerEvents(this) { event ->
            miniView.handleEvent(event)
            // Only the controller for the current item's kind receives the event. The mini player
            // always receives it.
            val controller = if (isRadioMedia()) {
                bottomSheetBinding.playerControlViewRadio
            } else {
                bottomSheetBinding.playerControlView
            }
            controller.handleEvent(event)
        }

        // Only these event names reach handlePlayerEvent. An event with any other name is dropped
        // by this observer.
        AppEvents.getPlayerEvents().observeEvents(
            this,
            listOf(
                "ON_NEXT", "QUEUE_UPDATE", "QUEUE_INITIALISED", "ADD_TO_MANUAL_QUEUE",
                "UPDATE_PLAYER_SPEED", "SLEEP_TIMER", "PLAY_REQUEST_EVENT", "NOTIFICATION_CLICKS",
                "SEEK_MEDIA", "VIDEO_QUALITY_CHANGED"
            )
        ) {
            handlePlayerEvent(it)
        }

        // Every event on this stream shows a new dialog instance under the same tag.
        AppEvents.getGamEvents().observe(this) {
            GamDialog().showSafely(supportFragmentManager, "GamDialog")
        }

        // In the pair, the first value is the new player and the second says whether casting has
        // just connected. The controller matching the current queue item's kind is rebound, and
        // the service's player view is attached to it.
        AppEvents.getPlayerEvents().observeCastChanges(this) { pair ->
            if (QueueManager.getCurrentItem()?.isRadio().isTrue()) {
                bottomSheetBinding.playerControlViewRadio.setPlayer(pair.first)
                attachPlayerView(bottomSheetBinding.playerControlViewRadio)
            } else {
                bottomSheetBinding.playerControlView.setPlayer(pair.first)
                attachPlayerView(bottomSheetBinding.playerControlView)
            }

            // In both branches the cast dialog is dismissed, a snackbar is shown and an analytics
            // event is logged. Connecting hides the video toggle.
            if (pair.second) {
                castDialog?.dismissAllowingStateLoss()
                Utils.showInfoSnackBar(bottomSheetBinding.shareLayout, "Tersambung ke Chromecast")
                val bundle = Bundle()
                bundle.putValue("devicePlatform", CastManager.getSelectedRoute()?.getPlatformName())
                bundle.putValue("brandDevice", CastManager.getSelectedRoute()?.getBrandName())
                bundle.putValue("status", "success")
                AnalyticsUtil.logEvent("cast_connected", bundle)
                bottomSheetBinding.toolbar.setVideoToggleVisible(false)
            } else {
                castDialog?.dismissAllowingStateLoss()
                Utils.showInfoSnackBar(bottomSheetBinding.shareLayout, "Sambungan berhasil terputus")
                val bundle = Bundle()
                bundle.putValue("devicePlatform", CastManager.getSelectedRoute()?.getPlatformName())
                bundle.putValue("brandDevice", CastManager.getSelectedRoute()?.getBrandName())
                bundle.putValue("status", "success")
                AnalyticsUtil.logEvent("cast_disconnected", bundle)
                // After a disconnect, the video toggle returns only when the current item supports
                // video.
                bottomSheetBinding.toolbar.setVideoToggleVisible(currentMedia?.isVideoSupported().isTrue())
            }

            // currentMedia is reloaded from the queue, because casting can change which item is
            // current. The UI is then redrawn.
            currentMedia = QueueManager.getCurrentItem()
            refreshPlayerUi()
            bottomSheetBinding.toolbar.setCastActive(CastManager.isCasting())
        }

        // Swiping between pages is disabled while an ad is active and re-enabled when the flag
        // clears.
        PlayerState.getAdActiveLiveData().observe(this) {
            bottomSheetBinding.playerViewPager.isUserInputEnabled = !it
        }
    }

    /**
     * The mini player shows whenever the queue has at least one item and hides when the queue is
     * empty.
     */
    fun updateMiniPlayerVisibility() {
        if (QueueManager.getQueue().isNotEmpty()) {
            miniView.show()
        } else {
            miniView.hide()
        }
    }

    private fun configureWebView(webView: WebView) {
        // The flag is set even below API 26, where the client is left unchanged, so later ad
        // events do not search again.
        webViewConfigured = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.webViewClient = CustomImaWebViewClient(webView)
        }
    }

    /**
     * The speed, seek and notification branches cast the event data without checking. Senders must
     * supply a Float, a Boolean and a String for those names.
     */
    private fun handlePlayerEvent(event: PlayerEvent) {
        when (event.getEvent()) {
            "QUEUE_INITIALISED" -> if (!liveStreamManager.isActive()) {
                // Ignored while a live room is active, so the live item stays on the mini player.
                setFirstQueueItemOnPlayer()
            }

            "ADD_TO_MANUAL_QUEUE" -> if (event.getData() != null && event.getData() is Boolean) {
                showAddToQueueResult(event.getData() as Boolean)
            }

            "VIDEO_QUALITY_CHANGED" -> mediaService?.reloadVideo()

            "ON_NEXT" -> onMediaChanged(event.getMedia())

            "SLEEP_TIMER" -> if (event.getData() == 0) {
                // Only data 0 is handled here, meaning the timer is cleared. The mini player is
                // reset only for radio, and the matching controller is always reset.
                val controller = if (isRadioMedia()) {
                    miniView.updateSleepTimer(0)
                    bottomSheetBinding.playerControlViewRadio
                } else {
                    bottomSheetBinding.playerControlView
                }
                controller.updateSleepTimer(0)
            }

            "PLAY_REQUEST_EVENT" -> if (event.getData() is PlayRequest) {
                // Requests of any other type are ignored.
                sendToMediaService(event.getData() as PlayRequest)
            }

            "UPDATE_PLAYER_SPEED" -> {
                // Only the non-radio controller receives the new speed.
                playbackSpeed = event.getData() as Float
                bottomSheetBinding.playerControlView.setPlaybackSpeed(playbackSpeed)
            }

            "QUEUE_UPDATE" -> onQueueUpdated()

            "SEEK_MEDIA" -> seekMedia(event.getData() as Boolean)

            "NOTIFICATION_CLICKS" -> if ((event.getData() as String) == "com.google.android.exoplayer.pause") {
                // Only the exact pause action string pauses the service. Other notification
                // actions are ignored here.
                mediaService?.pause()
            }
        }
    }

    /**
     * Shows the ad loader while an ad is being fetched. The status bar turns plain black only when
     * the sheet is expanded.
     */
    private fun showAdLoading() {
        bottomSheetBinding.adsLoader.showLoading()
        bottomSheetBinding.adsLayout.visibility = View.VISIBLE
        bottomSheetBinding.toolbar.setCastButtonsVisiBility(false)
        bottomSheetBinding.toolbar.setThreeDotVisibility(View.GONE)
        bottomSheetBinding.toolbar.setToolbarBackground(ContextCompat.getColor(this, R.color.black))
        bottomSheetBinding.toolbar.setToolbarTitle(getString(R.string.advertisement))
        bottomSheetBinding.toolbar.setVideoToggleVisible(false)
        bottomSheetBinding.adProgress.progress = 0
        updateLayoutVisibility()
        // When collapsed, setStatusBarColor is not called, so the status bar keeps its current
        // colour.
        if (PlayerState.isPlayerExpanded()) {
            setStatusBarColor(Color.BLACK)
        }
    }

    /**
     * Reverses everything ad mode changed. It clears the ad flags, detaches the ad controls,
     * closes the overlay and announces the current stream type. It then restores the toolbar, mini
     * player and status bar from currentMedia.
     */
    private fun hideAdUi() {
        PlayerState.setAdStarted(false)
        // Clearing this live data also re-enables pager swiping through the observer registered in
        // setUpObservers.
        PlayerState.getAdActiveLiveData().updateValue(false)
        updateLayoutVisibility()
        progressPercent = 0
        bottomSheetBinding.adsControlView.setPlayer(null)
        miniView.getCompanionSlot().visibility = View.GONE
        bottomSheetBinding.adsLayout.visibility = View.GONE
        bottomSheetBinding.toolbar.setCastButtonsVisiBility(true)
        bottomSheetBinding.toolbar.setVideoToggleVisible(!CastManager.isCasting())
        adOverlay?.dismissDialog()
        adOverlay = null
        // Because secondaryData is false, bus code 215 only records whether video is pending. It
        // does not switch the service's stream.
        if (PlayerState.isVideoMode()) {
            AppEventBus.getDefault().post(EventMessage("STREAM_TYPE_VIDEO", 215, secondaryData = false))
        } else {
            AppEventBus.getDefault().post(EventMessage("STREAM_TYPE_AUDIO", 215, secondaryData = false))
        }
        bottomSheetBinding.toolbar.setToolbarBackground(0)
        bottomSheetBinding.toolbar.setThreeDotVisibility(View.VISIBLE)
        val title = currentMedia?.getEntitySubType().orEmpty().replaceFirstChar { it.titlecase(Locale.getDefault()) }
        bottomSheetBinding.toolbar.setToolbarTitle(title)
        bottomSheetBinding.toolbar.setMediaData(currentMedia)
        miniView.setMediaData(currentMedia, miniPlayerMediaType)
        bottomSheetBinding.adsLoader.hide()
        // Companion ad views are removed from both slots, so a stale companion ad cannot stay
        // clickable.
        bottomSheetBinding.companionAdView.getSlot().removeAllViews()
        miniView.getCompanionSlot().getSlot().removeAllViews()
        // Called with no argument, so the stored player background colour is used.
        setStatusBarColor()
    }

    /**
     * Builds and joins a new room with this activity's listener. joinLiveRoom calls this only when
     * no room is active.
     */
    private fun startLiveRoom(liveRoom: LiveRoom, extras: noice.app.model.ExtraData?) {
        liveStreamManager.Builder()
            .setRoom(liveRoom)
            .setExtraData(extras)
            .setListener(liveStreamListener)
            .join(this)
    }

    /**
     * Must be the first call, before initViews. Nearly every method here reads these two views.
     */
    fun initBindings(bottomSheetBinding: BottomSheetPlayerBinding, miniView: MiniPlayerView) {
        this.bottomSheetBinding = bottomSheetBinding
        this.miniView = miniView
    }

    /**
     * Delegates to the manager. sendToMediaService calls it before starting normal playback.
     */
    fun leaveLiveRoom() {
        liveStreamManager.leave()
    }

    /**
     * Builds the adapters, pager, sheet behaviour and every click handler on the sheet. It runs
     * once from initViews.
     */
    fun initPlayerComponents() {
        actionHandler = MediaActionHandler(getPlayerViewModel(), this)
        bottomSheetBinding.toolbar.setupStreamToggle()
        bottomSheetBinding.toolbar.setupCastButton()
        // Tapping a queue entry plays that single item with its queue source, then redraws the
        // whole list.
        queueAdapter = QueueAdapter(this, object : ClickListener<ExoNotificationData> {
            override fun onClick(item: ExoNotificationData) {
                QueueAction.Builder().setQueueSource(item.getQueueSource()).setItems(listOf(item))
                    .play(this@BasePlayerActivity)
                queueAdapter?.notifyDataSetChanged()
            }
        })

        // Shares radioList by reference, so loadRadioList can update it in place.
        radioAdapter = RadioAdapter(radioList, "content", "Player")

        // The container is set to the full physical display height taken from system resources,
        // not the window height.
        bottomSheetBinding.playerContainer.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels

        // State saving is disabled, so the pager does not restore its own state. Pages come only
        // from the adapter after recreation.
        bottomSheetBinding.playerViewPager.isSaveEnabled = false

        playerPagerAdapter = PlayerPagerAdapter(this, adView)
        bottomSheetBinding.playerViewPager.adapter = playerPagerAdapter
        val recyclerView = findRecyclerView(bottomSheetBinding.playerViewPager)
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        // Selects the queue item under the settled page. Position 0 and positions past the queue
        // end are ignored. With five items, page 2 selects item 2 and page 7 does nothing.
        pagerDelay = DelayedAction { ready: Boolean, position: Int? ->
            if (ready && position != null && position > 0) {
                if (position < QueueManager.getQueue().size) {
                    val media = QueueManager.getQueue()[position]
                    QueueAction.Builder().setQueueSource(media.getQueueSource()).setItems(listOf(media))
                        .select(this@BasePlayerActivity)
                }
            }
        }

        // Registered once. The callback reads the queue again on every selection.
        bottomSheetBinding.playerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Holds the last state passed to onPageScrollStateChanged. onPageSelected acts only
            // when this is above zero, so a selection that arrives while it is still zero is ignored.
            private var lastState = 0

            override fun onPageScrollStateChanged(state: Int) {
                lastState = state
            }

            // Any pending selection is cancelled before the new position is scheduled, so only the
            // most recent page is handed to the delayed action.
            override fun onPageSelected(position: Int) {
                if (lastState > 0) {
                    pagerDelay.cancel()
                    pagerDelay.schedule(position)
                }
            }
        })

        // The sheet starts hidden. With skipCollapsed, it moves between expanded and hidden
        // without stopping at the collapsed state.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheetBinding.bottomSheetPlayer)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.skipCollapsed = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBinding.adsLoader.setLayoutBackground(R.color.black)

        // Back on the toolbar hides the sheet rather than collapsing it.
        bottomSheetBinding.toolbar.setBackClick {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        bottomSheetBinding.toolbar.setAudioClickListener {
            // Both stream toggles require a network connection. Without one, a snackbar is shown
            // and nothing changes.
            if (!NetworkUtils.isConnected(this)) {
                SnackbarView.Builder().setView(bottomSheetBinding.root)
                    .setText(getString(R.string.this_action_requires_internet)).show()
                return@setAudioClickListener
            }
            val bundle = Bundle()
            if (CastManager.isCasting()) bundle.putValue("castPlatform", "chromecast")
            bundle.putValue("contentId", currentMedia?.getContentId())
            bundle.putValue("contentTitle", currentMedia?.getContentTitle())
            bundle.putValue("catalogId", currentMedia?.getCatalogId())
            bundle.putValue("catalogTitle", currentMedia?.getCatalogTitle())
            bundle.putValue(
                "timestampPosition",
                Utils.toSeconds(bottomSheetBinding.playerControlView.player?.currentPosition)
            )
            bundle.putValue("durationPlayed", Utils.toSeconds(getPlaybackPosition()))
            bundle.putValue("entitySubType", currentMedia?.getEntitySubType() ?: "")
            bundle.putValue("switchTo", "audio")
            AnalyticsUtil.logEvent("content_type_switched", bundle)
            // Analytics go out before the switch. The position comes from the non-radio
            // controller's player, and the played duration comes from the service.
            PlayerState.setVideoSelected(false)
            bottomSheetBinding.toolbar.selectStreamType("STREAM_TYPE_AUDIO")
        }

        bottomSheetBinding.toolbar.setVideoClickListener {
            if (!NetworkUtils.isConnected(this)) {
                SnackbarView.Builder().setView(bottomSheetBinding.root)
                    .setText(getString(R.string.this_action_requires_internet)).show()
                return@setVideoClickListener
            }
            // The video toggle also reloads the quality list for the current item before it
            // switches.
            applyVideoQuality(currentMedia?.getContentId())
            val bundle = Bundle()
            if (CastManager.isCasting()) bundle.putValue("castPlatform", "chromecast")
            bundle.putValue("contentId", currentMedia?.getContentId())
            bundle.putValue("contentTitle", currentMedia?.getContentTitle())
            bundle.putValue("catalogId", currentMedia?.getCatalogId())
            bundle.putValue("catalogTitle", currentMedia?.getCatalogTitle())
            bundle.putValue(
                "timestampPosition",
                Utils.toSeconds(bottomSheetBinding.playerControlView.player?.currentPosition)
            )
            bundle.putValue("durationPlayed", Utils.toSeconds(getPlaybackPosition()))
            bundle.putValue("entitySubType", currentMedia?.getEntitySubType() ?: "")
            bundle.putValue("switchTo", "video")
            AnalyticsUtil.logEvent("content_type_switched", bundle)
            PlayerState.setVideoSelected(true)
            bottomSheetBinding.toolbar.selectStreamType("STREAM_TYPE_VIDEO")
        }

        // For radio, the radio menu opens with currentMedia. Otherwise, the content menu uses the
        // page fragment's episode when it has one, or falls back to mapping currentMedia with that
        // fragment's community.
        bottomSheetBinding.toolbar.setThreeDotListener {
            if (isRadioMedia()) {
                val radioMenuSheet = RadioMenuSheet()
                val args = Bundle()
                args.putParcelable("RADIO", currentMedia)
                radioMenuSheet.arguments = args
                radioMenuSheet.show(supportFragmentManager, "noiceMenu")
            } else {
                val data = Bundle()
                // The fragment is found by tag. It is null when the page for this content id is
                // not currently attached.
                val fragment: PlayerPageFragment? =
                    getPlayerFragmentOf(QueueManager.getById(currentMedia?.getContentId()))
                val fragmentCommunity = fragment?.getCommunity()
                if (fragment?.getEpisode() != null) {
                    data.putParcelable("EPISODE", fragment.getEpisode())
                } else {
                    data.putParcelable("EPISODE", ContentMapper.toContent(currentMedia, fragmentCommunity))
                }
                data.putString("ENTITY_SUB_TYPE", currentMedia?.getEntitySubType())
                data.putString("PAGE_SOURCE", "podcast_media_player")
                val contentMenuSheet = ContentMenuSheet()
                contentMenuSheet.arguments = data
                contentMenuSheet.show(supportFragmentManager, "noiceMenu")
            }
        }
        // Both the overlay and the companion view forward the tap to the first child in the
        // companion slot and log it as an audio ad click. An empty slot does nothing.
        bottomSheetBinding.companionAdOverlay.setOnClickListener {
            val views = bottomSheetBinding.companionAdView.getSlot().children.toList()
            if (!views.isEmpty()) {
                views[0].performClick()
                currentAdEvent?.let {
                    AnalyticsUtil.logAdEvent("ad_clicked", it, currentMedia, "audio")
                }
            }
        }
        bottomSheetBinding.companionAdView.setOnClickListener {
            val views = bottomSheetBinding.companionAdView.getSlot().children.toList()
            if (!views.isEmpty()) {
                views[0].performClick()
                currentAdEvent?.let {
                    AnalyticsUtil.logAdEvent("ad_clicked", it, currentMedia, "audio")
                }
            }
        }
        // The overlay becomes visible only after the companion image loads successfully, and is
        // hidden again on failure.
        bottomSheetBinding.companionAdView.setImageListener(object : ImageLoadListener<Boolean> {
            override fun onResult(result: Boolean) {
                bottomSheetBinding.companionAdOverlay.visibility = if (result) View.VISIBLE else View.GONE
            }
        })

        // Dismissing the tip stores a preference, and updateBottomSheetLayout checks that
        // preference so the tip stays hidden.
        bottomSheetBinding.queueTip.setOnClickListener {
            PrefUtils.setQueueTipShown(true)
            bottomSheetBinding.queueTip.visibility = View.GONE
        }
        bottomSheetBinding.upNextTitle.setOnClickListener {
            val data = Bundle()
            data.putString("title", PrefUtils.getQueueTitle())
            data.putFloat("speed", playbackSpeed)
            data.putString("source", "Podcast_Media_Player")
            QueueBottomSheet.show(supportFragmentManager, data)
        }
        // Radio opens live chat. Other content opens the comments sheet, using currentContent when
        // present and otherwise currentMedia mapped with the current community.
        bottomSheetBinding.commentButton.setOnClickListener {
            if (currentMedia?.isRadio() == true) {
                ChatSheet.newInstance(currentMedia).show(supportFragmentManager, "Chat")
            } else {
                val defaultContent = currentMedia?.let { ContentMapper.toContent(it, community) }
                // A new sheet is created on every tap and replaces the previous reference.
                commentFragment = if (currentContent != null) {
                    CommentsSheet.newInstance(currentContent?.getId().toString(), currentContent!!, "Player")
                } else {
                    CommentsSheet.newInstance(currentMedia?.getContentId().toString(), defaultContent, "Player")
                }
                commentFragment?.show(supportFragmentManager, "Comment")
            }
        }
        // Liking requires both a network connection and a login. A failed check shows a snackbar
        // or a login dialog and stops there.
        bottomSheetBinding.likeButton.setOnClickListener {
            if (!NetworkUtils.isConnected(this)) {
                Utils.showSnackBar(
                    bottomSheetBinding.bottomSheetPlayer,
                    getString(R.string.this_action_requires_internet)
                )
                return@setOnClickListener
            }
            // The login prompt's message comes from remote config.
            if (!PrefUtils.isLoggedIn()) {
                showLoginDialog(
                    source = "podcast_media_player",
                    message = RemoteConfigUtils.getString("login-on-content-like-dislike")
                )
                return@setOnClickListener
            }
            // The catalog counts as followed only when its FOLLOW action value is exactly 1.0. A
            // missing action or a value of 0.0 gives "no" in the analytics.
            val followValue = currentContent?.getCatalogCommunity()?.getUserActions()?.firstOrNull {
                it.getAction() == UserAction.FOLLOW.getAction()
            }?.getActionValue()
            val catalogFollowed = followValue == 1.0
            processLikeDislike(UserAction.LIKE.getAction(), catalogFollowed)
            AnalyticsUtil.logContentEvent(
                currentMedia?.getEntitySubType() ?: "",
                currentMedia?.getContentId() ?: "",
                currentMedia?.getContentId(),
                "content_liked",
                "queue",
                (currentMedia?.getDuration() ?: 0L).toString(),
                (currentMedia?.getPlayedDuration() ?: 0L).toString(),
                "",
                currentMedia?.getCatalogTitle() ?: "",
                currentMedia?.getContentTitle() ?: "",
                catalogFollow = if (catalogFollowed) "yes" else "no"
            )
        }
        // Same network and login checks as liking. The dislike is toggled and logged without any
        // catalog-follow data.
        bottomSheetBinding.dislikeButton.setOnClickListener {
            if (!NetworkUtils.isConnected(this)) {
                Utils.showSnackBar(
                    bottomSheetBinding.bottomSheetPlayer,
                    getString(R.string.this_action_requires_internet)
                )
                return@setOnClickListener
            }
            if (!PrefUtils.isLoggedIn()) {
                showLoginDialog(
                    source = "podcast_media_player",
                    message = RemoteConfigUtils.getString("login-on-content-like-dislike")
                )
                return@setOnClickListener
            }
            processLikeDislike(UserAction.DISLIKE.getAction())
            AnalyticsUtil.logContentEvent(
                currentMedia?.getEntitySubType() ?: "",
                currentMedia?.getContentId() ?: "",
                currentMedia?.getContentId(),
                "content_disliked",
                "queue",
                (currentMedia?.getDuration() ?: 0L).toString(),
                (currentMedia?.getPlayedDuration() ?: 0L).toString(),
                "",
                currentMedia?.getCatalogTitle() ?: "",
                currentMedia?.getContentTitle() ?: ""
            )
        }
        // Opens the share sheet for the current item, flagging whether it is radio and that it was
        // opened from the player.
        bottomSheetBinding.shareLayout.setOnClickListener {
            val shareSheet = ShareSheet.newInstance(
                currentMedia,
                currentMedia?.isRadio() ?: false,
                null,
                fromPlayer = true
            )
            shareSheet.show(supportFragmentManager, "media_player")
        }
        bottomSheetBinding.liveChatLayout.setOnClickListener {
            ChatSheet.newInstance(currentMedia).show(supportFragmentManager, "Chat")
        }
        // Each tap creates a new cast dialog, told whether casting is already on, and keeps it so
        // cast events can dismiss it.
        bottomSheetBinding.toolbar.setCastClickListener {
            AnalyticsUtil.logSimpleEvent("cast_clicked")
            castDialog = CastDialogFragment.newInstance(CastManager.isCasting())
            castDialog?.show(supportFragmentManager, "CastDialogFragment")
        }
    }

    /**
     * Shuts down queue playback. It stops playback, then unbinds, which also clears the
     * controllers' players, then stops the service. After that it clears the sleep timer display,
     * leaves ad mode if needed and closes the sheets.
     */
    fun stopPlayerService() {
        stopMediaService("REASON_STOPPING_SERVICE")
        unbindMediaService()
        stopService(Intent(this, MediaService::class.java))
        // Reuses the player event handler with data 0, so both the controller's and the mini
        // player's timer displays are reset as if the timer had been cleared.
        handlePlayerEvent(PlayerEvent("SLEEP_TIMER", 0))
        if (PlayerState.isAdPlaying()) {
            hideAdUi()
        }
        // mediaService is cleared here as well as in onServiceLost, which covers the case where
        // unbinding was skipped.
        collapseBothSheets()
        mediaService = null
    }

    /**
     * Switches the sheet between radio and non-radio layouts. Radio gets the radio controller, the
     * channel grid and no reactions. Other content gets the normal controller, a horizontal queue
     * and reactions.
     */
    fun updateBottomSheetLayout(currentMedia: ExoNotificationData?) {
        val params = bottomSheetBinding.upNextTitle.layoutParams as LinearLayout.LayoutParams
        if (currentMedia?.isRadio() == true) {
            bottomSheetBinding.playerControlView.visibility = View.GONE
            bottomSheetBinding.playerControlViewRadio.visibility = View.VISIBLE
            bottomSheetBinding.playerViewPager.isUserInputEnabled = false
            bottomSheetBinding.contentActions.visibility = View.GONE
            // The up-next title sits 24 dp below the controls for radio and 12 dp below them
            // otherwise.
            params.topMargin = 24f.dpToPx(bottomSheetBinding.playerControlView.context)
            bottomSheetBinding.queueContainer.background =
                ContextCompat.getDrawable(bottomSheetBinding.playerControlViewRadio.context, R.color.white10)
            bottomSheetBinding.upNextTitle.text = getString(R.string.radio_channel)
            bottomSheetBinding.queueTip.visibility = View.GONE
        } else {
            bottomSheetBinding.queueTip.visibility =
                if (!PrefUtils.isQueueTipShown()) View.VISIBLE else View.GONE
            bottomSheetBinding.playerControlView.visibility = View.VISIBLE
            bottomSheetBinding.playerControlViewRadio.visibility = View.GONE
            bottomSheetBinding.playerViewPager.isUserInputEnabled = true
            bottomSheetBinding.contentActions.visibility = View.VISIBLE
            params.topMargin = 12f.dpToPx(bottomSheetBinding.playerControlView.context)
            bottomSheetBinding.queueContainer.background = ContextCompat.getDrawable(
                bottomSheetBinding.playerControlView.context,
                R.drawable.bottom_sheet_rounded_grey_24dp
            )
            bottomSheetBinding.upNextTitle.text = getString(R.string.diputar_berikutnya)
        }

        // The title is always centred, whichever layout is chosen.
        bottomSheetBinding.toolbar.setTitleGravity(Gravity.CENTER)
        if (currentMedia?.isRadio() == true) {
            bottomSheetBinding.reactionLayout.visibility = View.GONE
            bottomSheetBinding.commentIcon.setImageResource(R.drawable.ic_chat_white)
        } else {
            bottomSheetBinding.reactionLayout.visibility = View.VISIBLE
            bottomSheetBinding.commentIcon.setImageResource(R.drawable.ic_comment_white)
        }

        val recyclerView = bottomSheetBinding.queueRecyclerView
        recyclerView.setHasFixedSize(true)
        if (recyclerView.itemDecorationCount > 0) {
            for (i in 0 until recyclerView.itemDecorationCount)
                recyclerView.removeItemDecorationAt(i)
        }

        // The spacing decoration is sized by the dp8 dimension resource.
        val value = recyclerView.resources.getDimensionPixelSize(R.dimen.dp8)
        recyclerView.addItemDecoration(SpacingItemDecoration(value))

        // The layout manager and adapter are swapped only when the adapter type differs, so
        // repeated calls for the same kind keep the existing scroll state.
        if (currentMedia?.isRadio() == true) {
            if (recyclerView.adapter !is RadioAdapter) {
                recyclerView.layoutManager = CustomGLManager(this, 2, RecyclerView.VERTICAL, false)
                recyclerView.adapter = radioAdapter
            }
        } else {
            if (recyclerView.adapter !is QueueAdapter) {
                recyclerView.layoutManager = CustomLLManager(this, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = queueAdapter
            }
        }
    }

    /**
     * Acts only when a connection exists and binding succeeded. onServiceLost then clears both, so
     * a second call does nothing.
     */
    fun unbindMediaService() {
        if (serviceConnection != null && serviceBinding) {
            MediaService.unbind(applicationContext, serviceConnection)
            onServiceLost()
        }
    }

    /**
     * A null currentMedia counts as not radio.
     */
    private fun isRadioMedia() = currentMedia?.isRadio() ?: false

    fun isServicePlaying() = mediaService?.isPlaying() ?: false

    fun isServiceLoading() = mediaService?.isLoading() ?: false

    /**
     * Content is matched by content id and catalogs by catalog id. A match returns the global
     * playing state, and any other entity type returns false. For example, a catalog whose id
     * equals the current catalog id reports true only while playback is running.
     */
    fun isCurrentContent(homeContent: HomeContent): Boolean {
        if (homeContent.getEntityType() == "content" && homeContent.getId() == currentMedia?.getContentId()) {
            return PlayerState.isPlaying()
        }
        if (homeContent.getEntityType() != "catalog") {
            return false
        }
        if (homeContent.getId() != currentMedia?.getCatalogId()) {
            return false
        }
        return PlayerState.isPlaying()
    }

    /**
     * Synchronized on the activity instance, so two join calls cannot interleave.
     */
    @Synchronized
    fun joinLiveRoom(liveRoom: LiveRoom, extras: noice.app.model.ExtraData? = null) {
        // While a join request is still pending, further requests are dropped.
        if (liveStreamManager.isState(LiveStreamManager.State.REQUESTED)) {
            return
        }

        if (liveStreamManager.isActive()) {
            liveStreamManager.switchRoom(liveRoom)
        } else {
            startLiveRoom(liveRoom, extras)
        }
    }

    /**
     * Makes the given item current and brings every part of the UI in line with it, including the
     * queue, stream type, layout, toolbar and controllers.
     */
    fun onMediaChanged(media: ExoNotificationData?) {
        val previousMedia = currentMedia
        currentMedia = media
        // The queue refresh runs first. When the queue holds exactly one item,
        // setFirstQueueItemOnPlayer replaces currentMedia with that first item.
        onQueueUpdated()
        updateLayoutVisibility()
        if (CastManager.isCasting()) {
            if (currentMedia?.isRadio().isTrue()) {
                attachPlayerView(bottomSheetBinding.playerControlViewRadio)
            } else {
                attachPlayerView(bottomSheetBinding.playerControlView)
            }
        }
        // A video item posts code 215 with secondaryData true. handleBusEvent then switches the
        // service stream and enables the orientation listener. The sheet is also expanded.
        if (currentMedia?.isVideo() == true) {
            AppEventBus.getDefault().post(EventMessage("STREAM_TYPE_VIDEO", 215, secondaryData = true))
            applyVideoQuality(currentMedia?.getContentId())
            expandBottomSheet()
        } else {
            AppEventBus.getDefault().post(EventMessage("STREAM_TYPE_AUDIO", 215, secondaryData = false))
        }
        // A null media value records video as not selected.
        PlayerState.setVideoSelected(currentMedia?.isVideo() ?: false)
        // The layout is rebuilt only when the radio flag changes. Going from no media (null) to a
        // podcast (false) counts as a change, while podcast to podcast only redraws the queue.
        if (previousMedia?.isRadio() != currentMedia?.isRadio()) {
            updateBottomSheetLayout(currentMedia)
        } else if (currentMedia?.isRadio() == false) {
            queueAdapter?.notifyDataSetChanged()
        }
        refreshPlayerUi()
        bottomSheetBinding.playerControlView.setMediaContent(currentMedia)
        bottomSheetBinding.playerControlViewRadio.setMediaContent(currentMedia)
        updateMiniPlayerVisibility()
    }

    /**
     * The first three codes return only when their content id matches the current item. Otherwise
     * they fall through to the when block, which has no branch for them, so they have no effect.
     */
    fun handleBusEvent(event: EventMessage) {
        if (event.eventCode == 103) {
            val contentId = event.data as String
            if (contentId == currentMedia?.getContentId()) {
                // Adds one to the comment count, so 5 becomes 6. With no community, the sum is
                // still computed but the safe-call assignment is skipped.
                val comments = (community?.getAggregations()?.comments ?: 0) + 1
                community?.getAggregations()?.comments = comments
                updateReactionCounts()
                return
            }
        }
        // Code 125 subtracts one for the current item. The comment count is not clamped at zero
        // anywhere in this class.
        if (event.eventCode == 125) {
            val contentId = event.data as String
            if (contentId == currentMedia?.getContentId()) {
                val comments = (community?.getAggregations()?.comments ?: 0) - 1
                community?.getAggregations()?.comments = comments
                updateReactionCounts()
                return
            }
        }
        // The content and its community are replaced only when the event's content id matches the
        // current item.
        if (event.eventCode == 104) {
            val content = (event.data as UserActionEvent).getContent()
            if (content?.getId() == currentMedia?.getContentId()) {
                currentContent = (event.data as UserActionEvent).getContent()
                community = (event.data as UserActionEvent).getCommunity()
                updateReactionCounts()
                return
            }
        }
        // The remaining codes do not depend on the current item. Their casts of event data assume
        // each sender uses the matching type.
        when (event.eventCode) {
            105 -> showLoginDialog()

            // The timer value is stored in PlayerState and then read back for the service and for
            // both displays. The mini player is updated only for radio.
            134 -> {
                PlayerState.setSleepTimer(event.data as Int)
                mediaService?.setSleepTimer(PlayerState.getSleepTimer())
                val controller = if (isRadioMedia()) {
                    miniView.updateSleepTimer(PlayerState.getSleepTimer())
                    bottomSheetBinding.playerControlViewRadio
                } else {
                    bottomSheetBinding.playerControlView
                }
                controller.updateSleepTimer(PlayerState.getSleepTimer())
            }

            // Codes 160 and 159 build the same reply sheet and differ only in the final boolean,
            // which is false for 160 and true for 159.
            160 -> {
                val comment = event.data as Comment
                replySheet = ReplySheet.newInstance(
                    comment.getId().toString(),
                    comment,
                    event.secondaryData as Content,
                    event.extraData,
                    false
                )
                replySheet?.show(supportFragmentManager, "Comment")
            }

            159 -> {
                val comment = event.data as Comment
                replySheet = ReplySheet.newInstance(
                    comment.getId().toString(),
                    comment,
                    event.secondaryData as Content,
                    event.extraData,
                    true
                )
                replySheet?.show(supportFragmentManager, "Comment")
            }

            // Starts a clip request for the given content with a fixed clip duration of 20, titled
            // with the catalog title. The player sheet is then expanded.
            164 -> {
                val content = event.data as Content
                val builder = ClipRequest.Builder().setContents(listOf(content)).setTitle("Audio Clip")
                builder.setSubtitle(content.getCatalog()?.getTitle().toString())
                    .setIsClip(true)
                    .setClipDuration(20)
                    .start(this)
                expandBottomSheet()
            }

            // Only a false value stops the media service, and it passes the clip stop reason.
            165 -> if (!(event.data as Boolean)) {
                stopMediaService("REASON_CLIP_REQUEST")
            }

            // Sets the content and community together, so the counts come from the content's own
            // community.
            214 -> {
                val content = event.data as Content
                currentContent = content
                community = content.getCommunity()
                updateReactionCounts()
            }

            // The service is released only if a connection has ever completed. The application is
            // then told the player was released.
            196 -> if (serviceBound) {
                mediaService?.release()
                BaseApplication.onPlayerReleased()
            }

            // Handles a change of stream type. Audio always clears the video-playing flag, even
            // for items without video.
            215 -> {
                val streamType = event.data as String
                if (streamType == "STREAM_TYPE_AUDIO") {
                    PlayerState.setVideoPlaying(false)
                }
                // For an item with no video, the pending-video flag is cleared and the method
                // stops before the toolbar or service changes. A null currentMedia does not count
                // as false here, so processing continues.
                if (currentMedia?.hasVideo() == false) {
                    PlayerState.setPendingVideo(false)
                    return
                }
                bottomSheetBinding.toolbar.setSelected(streamType)
                // A secondaryData of true or null switches at once, toggling the orientation
                // listener and the service stream. False only records whether video is pending.
                if (event.secondaryData != false) {
                    if (streamType == "STREAM_TYPE_VIDEO") {
                        appOrientationListener.enable()
                    } else {
                        appOrientationListener.disable()
                    }
                    mediaService?.switchStreamType(streamType)
                } else {
                    PlayerState.setPendingVideo(streamType == "STREAM_TYPE_VIDEO")
                }
            }
        }
    }

    /**
     * With exactly one queued item, that item is loaded in full. With any other size, only the
     * lists, visibility and pager are refreshed. Both paths then notify the application and post
     * code 115.
     */
    fun onQueueUpdated() {
        if (QueueManager.getQueue().size == 1) {
            setFirstQueueItemOnPlayer()
        } else {
            queueAdapter?.refreshQueue()
            updateLayoutVisibility()
            updateMiniPlayerVisibility()
            playerPagerAdapter.refresh(bottomSheetBinding.playerViewPager)
        }
        BaseApplication.onQueueChanged()
        // Code 115 is posted after every queue update, including the single-item path.
        AppEventBus.getDefault().post(EventMessage("", 115))
    }

    fun animateChatIn() {
        val fadeIn: Animation =
            AnimationUtils.loadAnimation(this, R.anim.chat_fade_in)
        val slideUp: Animation =
            AnimationUtils.loadAnimation(this, R.anim.chat_slide_up)

        // The animation set shares one interpolator, so the slide and the fade both accelerate
        // together.
        val animation = AnimationSet(true).apply {
            interpolator = AccelerateInterpolator()
            addAnimation(slideUp)
            addAnimation(fadeIn)
        }
        bottomSheetBinding.chatPreview.startAnimation(animation)
    }

    /**
     * Resets the binding state and detaches the player from all three controllers. serviceBound is
     * left unchanged.
     */
    private fun onServiceLost() {
        serviceBinding = false
        serviceConnection = null
        mediaService = null
        bottomSheetBinding.playerControlView.setPlayer(null)
        bottomSheetBinding.playerControlViewRadio.setPlayer(null)
        bottomSheetBinding.adsControlView.setPlayer(null)
    }

    /**
     * Creates and binds a connection only while none exists. If the service is already connected,
     * a pending readiness signal is fired at once.
     */
    private fun bindMediaService() {
        if (serviceConnection == null) {
            createServiceConnection()
            serviceBinding = MediaService.bind(applicationContext, serviceConnection)
        }
        // When the service is not yet connected, onServiceConnected fires the pending signal
        // later.
        if (mediaService != null) {
            if (serviceReady != null) {
                serviceReady?.emit(true)
                serviceReady = null
            }
        }
    }

    /**
     * Only one sheet is expanded. The live room takes priority, then the radio sheet, then the
     * normal player sheet.
     */
    fun expandBottomSheet() {
        if (liveStreamManager.isActive()) {
            liveStreamManager.expand()
        } else if (isRadioMedia()) {
            radioBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Both delegates return null and do nothing while no service is bound.
     */
    fun stopPlayback() = mediaService?.stopPlayback()

    fun stopMediaService(stopReason: String) = mediaService?.stop(stopReason)

    fun attachLiveStreamListener() {
        liveStreamManager.attach(this, liveStreamListener)
    }

    /**
     * Sends a like or dislike to the action handler. A logged-in user is identified by user id,
     * and anyone else by device id.
     */
    private fun logMediaAction(actionType: String, newAction: Double) {
        val contentId = currentMedia?.getContentId().toString()
        val entitySubType = currentMedia?.getEntitySubType().toString()
        val action = if (PrefUtils.isLoggedIn()) {
            MediaAction(
                actionType,
                newAction,
                contentId,
                "content",
                PrefUtils.getUser()?.getId().toString(),
                entitySubType,
                null
            )
        } else {
            MediaAction(
                actionType,
                newAction,
                contentId,
                "content",
                PrefUtils.getDeviceId(),
                entitySubType,
                null
            )
        }
        AnalyticsUtil.logContentEvent(
            entitySubType,
            contentId,
            "",
            actionType,
            "podcast_media_player"
        )

        // The handler's callback replaces the local community with the one it returns and redraws
        // the counts.
        actionHandler.performAction(action, object : ClickListener<Community?> {
            override fun onClick(item: Community?) {
                community = item
                updateReactionCounts()
            }
        })
    }

    /**
     * Only "START_SERVICE" does anything. It replaces any earlier pending signal, so only the
     * newest listener is notified once the service is ready.
     */
    fun observeServiceStart(eventId: String, listener: ServiceStartListener?) {
        if (eventId == "START_SERVICE") {
            serviceReady = null
            val ready = EventLiveData<Boolean>()
            serviceReady = ready
            ready.observe(this) { listener?.onServiceStarted() }
            // The null request either goes down the queued path or starts and binds the service.
            // The listener fires when serviceReady emits.
            sendToMediaService(null)
        }
    }

    /**
     * Toggles one reaction and keeps the two counts consistent with each other. It then writes the
     * community back to currentContent, redraws and sends the action.
     */
    private fun processLikeDislike(actionType: String, catalogFollowed: Boolean? = null) {
        val action = community?.getUserActions()?.firstOrNull {
            it.getAction().equals(actionType, true)
        }
        // A stored value of 1.0 turns the reaction off (0.0). Anything else, including a missing
        // action, turns it on (1.0). With no matching action, only the counts change.
        val newAction = if (action?.getActionValue() == 1.0) 0.0 else 1.0
        action?.setActionValue(newAction)

        // Turning a like on adds one like, and if a dislike is active it sets that dislike to 0.0
        // and removes one dislike. Turning a like off removes one like.
        if (actionType == UserAction.LIKE.getAction()) {
            if (newAction == 1.0) {
                community?.getAggregations()?.let { aggregation ->
                    aggregation.likes = aggregation.likes?.plus(1)
                }

                // This keeps like and dislike mutually exclusive. Liking after a dislike moves one
                // count from dislikes to likes.
                community?.getUserActions()?.firstOrNull {
                    it.getAction().equals(UserAction.DISLIKE.getAction(), true)
                }?.let { disLikeAction ->
                    if (disLikeAction.getActionValue() == 1.0) {
                        disLikeAction.setActionValue(0.0)
                        community?.getAggregations()?.let { aggregation ->
                            aggregation.dislikes = aggregation.dislikes?.minus(1)
                        }
                    }
                }
                // The analytics fields come from currentContent. The catalog id and title fall
                // back to the nested catalog, and then to an empty string.
                val contents = currentContent
                val contentDeepLink = "https://share.example/content/${contents?.getId()}"
                val catalogId = contents?.getCatalogId() ?: contents?.getCatalog()?.getId() ?: ""
                val catalogDeepLink = "https://share.example/catalog/${catalogId}"
                val params = Bundle().apply {
                    putString("vertical", contents?.getVertical() ?: "")
                    putString("catalog title", contents?.getCatalogTitle() ?: contents?.getCatalog()?.getTitle() ?: "")
                    putString("content title", contents?.getTitle() ?: "")
                    putString("catalog id", contents?.getCatalogId() ?: contents?.getCatalog()?.getId() ?: "")
                    putString("content id", contents?.getId() ?: "")
                    putString("catalog source", contents?.getCatalogSource() ?: contents?.getCatalog()?.getSource() ?: "")
                    putString("catalog follow", if (catalogFollowed == true) "yes" else "no")
                    putString("content link", contentDeepLink)
                    putString("catalog link", catalogDeepLink)
                }
                EventTracker.track(this, "content liked", params)
            } else {
                community?.getAggregations()?.let { aggregation ->
                    aggregation.likes = aggregation.likes?.minus(1)
                }
            }

            // Keeps currentContent's community in step, so the comments and menu sheets see the
            // new state.
            currentContent?.setCommunity(community)
        } else if (actionType == UserAction.DISLIKE.getAction()) {
            if (newAction == 1.0) {
                community?.getAggregations()?.let { aggregation ->
                    aggregation.dislikes = aggregation.dislikes?.plus(1)
                }

                community?.getUserActions()?.firstOrNull {
                    it.getAction().equals(UserAction.LIKE.getAction(), true)
                }?.let { likeAction ->
                    if (likeAction.getActionValue() == 1.0) {
                        likeAction.setActionValue(0.0)
                        community?.getAggregations()?.let { aggregation ->
                            aggregation.likes = aggregation.likes?.minus(1)
                        }
                    }
                }
                val contents = currentContent
                val contentDeepLink = "https://share.example/content/${contents?.getId()}"
                val catalogId = contents?.getCatalogId() ?: contents?.getCatalog()?.getId() ?: ""
                val catalogDeepLink = "https://share.example/catalog/${catalogId}"
                val params = Bundle().apply {
                    putString("vertical", contents?.getVertical() ?: "")
                    putString("catalog title", contents?.getCatalogTitle() ?: contents?.getCatalog()?.getTitle() ?: "")
                    putString("content title", contents?.getTitle() ?: "")
                    putString("catalog id", contents?.getCatalogId() ?: contents?.getCatalog()?.getId() ?: "")
                    putString("content id", contents?.getId() ?: "")
                    putString("catalog source", contents?.getCatalogSource() ?: contents?.getCatalog()?.getSource() ?: "")
                    putString("content link", contentDeepLink)
                    putString("catalog link", catalogDeepLink)
                }
                EventTracker.track(this, "content disliked", params)
            } else {
                community?.getAggregations()?.let { aggregation ->
                    aggregation.dislikes = aggregation.dislikes?.minus(1)
                }
            }
            currentContent?.setCommunity(community)
        }

        // Counts are redrawn before the action is sent, so the UI updates before the handler's
        // callback arrives.
        updateReactionCounts()
        logMediaAction(actionType, newAction)
    }

    /**
     * Only expanded sheets are hidden. A sheet in any other state is left as it is, and an active
     * live room is minimised.
     */
    fun collapseBothSheets() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        if (radioBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
            radioBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        if (liveStreamManager.isActive()) {
            liveStreamManager.minimize()
        }
    }

    /**
     * Back moves the whole task to the background instead of finishing, so playback and the bound
     * service stay up.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * The app-closed event is tracked only when no service is bound, no live room is active and
     * the user is logged in. The chat listener is then removed and the service unbound.
     */
    override fun onDestroy() {
        if (mediaService == null && !liveStreamManager.isActive() && PrefUtils.isLoggedIn()) {
            EventTracker.trackEvent(this, "app closed")
        }
        listenerRegistration?.remove()
        unbindMediaService()
        super.onDestroy()
    }

    /**
     * Clears the current-activity reference and marks the app as paused and in the background.
     */
    override fun onPause() {
        BaseApplication.getInstance().setCurrentActivity(null)
        super.onPause()
        isPaused = true
        // When not full screen, not already waiting to resume video and not casting, the method
        // records whether video was playing. It then switches to audio at once through code 215
        // with secondaryData true.
        if (!PlayerState.isFullScreen() && !PlayerState.shouldResumeVideo() && CastManager.isCasting().isFalse()) {
            PlayerState.setResumeVideo(PlayerState.isVideoMode())
            AppEventBus.getDefault().post(EventMessage("STREAM_TYPE_AUDIO", 215, secondaryData = true))
        }
        PrefUtils.setAppInForeground(false)
    }

    /**
     * Video resumes only if a resume is pending and the player sheet is expanded. Otherwise the
     * flag stays set for a later resume.
     */
    override fun onResume() {
        super.onResume()
        if (PlayerState.shouldResumeVideo() && PlayerState.isPlayerExpanded()) {
            PlayerState.setResumeVideo(false)
            AppEventBus.getDefault().post(EventMessage("STREAM_TYPE_VIDEO", 215, secondaryData = true))
        }
        // During a live room with no headphones connected, audio is routed to the speakerphone.
        if (liveStreamManager.isActive() && !Utils.isHeadphonesConnected(this)) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn = true
        }
    }

    /**
     * Builds a new connection object. Binding is done separately, in bindMediaService.
     */
    fun createServiceConnection() {
        serviceConnection = null
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(cn: ComponentName?, binder: IBinder?) {
                mediaBinder = binder as MediaService.MediaServiceBinder
                mediaService = mediaBinder?.getService()
                serviceBound = true
                // The pending readiness signal fires once and is then cleared, so each
                // observeServiceStart listener is called at most once.
                serviceReady?.emit(true)
                serviceReady = null
                // Ad containers are passed as weak references, so the service does not keep these
                // views alive after the activity goes away.
                mediaService?.setAdContainers(
                    WeakReference(bottomSheetBinding.adsControlView),
                    WeakReference(bottomSheetBinding.companionAdView.getSlot()),
                    WeakReference(miniView.getCompanionSlot().getSlot())
                )
                attachPlayerView(bottomSheetBinding.playerControlView)
                attachPlayerView(bottomSheetBinding.playerControlViewRadio)
            }

            // A disconnect clears the binding state, so the next bindMediaService call creates and
            // binds a fresh connection.
            override fun onServiceDisconnected(cn: ComponentName?) {
                onServiceLost()
            }
        }
    }

    /**
     * Searches depth-first for the first WebView in the ad view tree.
     */
    private fun configureWebViews(viewGroup: ViewGroup) {
        if (webViewConfigured) return
        for (i in 0 until viewGroup.childCount) {
            val child: View = viewGroup.getChildAt(i)
            if (child is ViewGroup && child !is WebView) {
                configureWebViews(child)
            } else if (child is WebView) {
                configureWebView(child)
                // The return ends only the current level. Once the flag is set, every enclosing
                // loop's further recursive calls return at once.
                return
            }
        }
    }

    private fun getPlayerViewModel(): BasePlayerViewModel = viewModel

    fun getChannelViewModel(): ChannelPodcastViewModel = channelViewModel

    /**
     * The collector runs in lifecycleScope and is cancelled when the activity is destroyed. Only
     * RadioSelected events are acted on.
     */
    fun registerViewModelEvents() {
        lifecycleScope.launch {
            getPlayerViewModel().getEvents().collect { event ->
                if (event is BasePlayerViewModel.Event.RadioSelected) {
                    loadRadioList()
                }
            }
        }
    }

    fun getPlaybackSourceFor(contentId: String?): PlaybackStatus? = mediaService?.getPlaybackSource(contentId)

    fun seekMedia(forward: Boolean) = mediaService?.seek(forward)

    /**
     * FragmentStateAdapter tags its fragments "f" followed by the item id, so this lookup works
     * only when the pager adapter uses the unique key's hash code as the item id. A null media
     * value looks up "f0".
     */
    fun getPlayerFragmentOf(media: ExoNotificationData?): PlayerPageFragment? {
        val key = media?.getUniqueKey()
        return supportFragmentManager.findFragmentByTag("f" + (key?.hashCode() ?: 0)) as? PlayerPageFragment
    }

    /**
     * A request already in the queue is played from there. Any other request resets the live
     * trigger, leaves an active live room and then starts and binds the service.
     */
    fun sendToMediaService(request: PlayRequest?) {
        if (QueueManager.isQueued(request)) {
            QueueManager.playQueued(request)
        } else {
            LiveTrigger.reset()
            if (liveStreamManager.isActive()) {
                leaveLiveRoom()
            }
            lifecycleScope.launch {
                // withResumed suspends until the activity is at least resumed, so the service is
                // started and bound only while this activity is in the foreground.
                withResumed {
                    MediaService.start(applicationContext, request)
                    bindMediaService()
                }
            }
        }
    }

    /**
     * Loads the media-player ad configuration once. The pager is refreshed only when the response
     * succeeds and ads are enabled.
     */
    fun observeAds() {
        getChannelViewModel().getAds("page", "mediaPlayer").observe(this) { response ->
            if (response?.getStatus() == ResourceStatus.SUCCESS) {
                // A disabled or failed ad response leaves the adapter without ad data.
                if (response.getData()?.getData()?.isEnabled() == true) {
                    playerPagerAdapter.setAdsResponse(response.getData()?.getData())
                    lifecycleScope.launch {
                        playerPagerAdapter.refresh(bottomSheetBinding.playerViewPager)
                    }
                }
            }
        }
    }

    /**
     * Redraws likes, comments and reaction selection from community, but does nothing for radio.
     * Negative like and dislike counts are first reset to 0. The dislike count is clamped but
     * never shown.
     */
    private fun updateReactionCounts() {
        if (!isRadioMedia()) {
            // For example, a like count that has dropped to -1 is stored back as 0 and shown as 0.
            if ((community?.getAggregations()?.likes ?: 0) < 0) {
                community?.getAggregations()?.likes = 0
            }

            bottomSheetBinding.likeButton.text =
                Utils.formatCount(community?.getAggregations()?.likes ?: 0)

            if ((community?.getAggregations()?.dislikes ?: 0) < 0) {
                community?.getAggregations()?.dislikes = 0
            }

            bottomSheetBinding.commentCount.text =
                Utils.formatCount(community?.getAggregations()?.comments ?: 0)

            val userLike = community?.getUserActions()?.firstOrNull {
                it.getAction()?.equals(UserAction.LIKE.getAction(), true) == true
            }

            // A missing action gets a placeholder with value 0.0, so a later toggle in
            // processLikeDislike finds it and turns it on.
            if (userLike != null) {
                bottomSheetBinding.likeButton.isSelected = userLike.getActionValue() != 0.0
            } else {
                addEmptyUserAction(UserAction.LIKE.getAction())
                bottomSheetBinding.likeButton.isSelected = false
            }

            val userDislike = community?.getUserActions()?.firstOrNull {
                it.getAction().equals(UserAction.DISLIKE.getAction(), true)
            }

            if (userDislike != null) {
                bottomSheetBinding.dislikeButton.isSelected = userDislike.getActionValue() != 0.0
            } else {
                addEmptyUserAction(UserAction.DISLIKE.getAction())
                bottomSheetBinding.dislikeButton.isSelected = false
            }
        }
    }

    /**
     * Loads the queue's first item as the current one and redraws everything from it. An empty
     * queue just hides the mini player.
     */
    fun setFirstQueueItemOnPlayer(playWhenReady: Boolean = true) {
        val firstItem = QueueManager.getFirstItem()
        if (firstItem != null) {
            updateLayoutVisibility()
            updateBottomSheetLayout(firstItem)
            // currentMedia is replaced only after the layout calls above. The visibility check on
            // the first line therefore still uses the previous item's radio flag.
            currentMedia = firstItem
            PlayerState.setCurrentContentId(firstItem.getContentId().toString())
            updateReactionCounts()
            refreshPlayerUi()
            if (currentMedia?.isRadio() == true)
                bottomSheetBinding.playerControlViewRadio.setMediaContent(currentMedia)
            else
                bottomSheetBinding.playerControlView.setMediaContent(currentMedia)
            // playWhenReady controls only whether the mini player is shown. Nothing here starts
            // playback.
            if (playWhenReady)
                miniView.show()
            else
                miniView.hide()
            playerPagerAdapter.refresh(bottomSheetBinding.playerViewPager)
            queueAdapter?.refreshQueue()
        } else {
            miniView.hide()
        }
    }

    /**
     * Both getters return null while no service is bound.
     */
    fun getExoPlayerSource(): com.google.android.exoplayer2.source.ConcatenatingMediaSource? = mediaService?.getMediaSource()

    fun getPlaybackPosition(): Long? = mediaService?.getPlaybackTime()

    /**
     * Creates the user-action list if needed, then appends a 0.0 placeholder for the current item.
     * The user id comes from the stored user.
     */
    private fun addEmptyUserAction(actionType: String) {
        if (community?.getUserActions() == null) {
            community?.setUserActions(ArrayList())
        }
        val userAction = MediaAction(
            actionType, 0.0, currentMedia?.getContentId(), currentMedia?.getEntityType(),
            PrefUtils.getUser()?.getId(),
            currentMedia?.getEntitySubType(),
            null
        )
        community?.getUserActions()?.add(userAction)
    }
}
