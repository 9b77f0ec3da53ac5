/*
 * Runs media playback on one of two players, a local ExoPlayer and a CastPlayer, and currentPlayer
 * points at whichever one is active. When a cast session comes or goes, switchPlayer moves the
 * saved item index, position and play state from one player to the other. Queue items from
 * QueueManager become media sources in mainMediaSource, which normally holds the current and next
 * item, and castMediaItems mirrors that list in cast form whenever a cast session exists. Player
 * and analytics callbacks are turned into PlayerEvent messages, progress saves and notification
 * updates. setupAdControl creates the ad manager and installs the queue listener, and a stream
 * type switch asked for during an ad waits until onAdCompleted.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.widget.FrameLayout
import androidx.mediarouter.media.MediaRouter
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import noice.app.BaseApplication
import noice.app.enums.Priority
import noice.app.exoplayer.AdControlView
import noice.app.exoplayer.cast.CastManager
import noice.app.model.AdEventCustom
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent
import noice.app.utils.PrefUtils
import java.lang.ref.WeakReference

/**
 * One instance serves as the player listener, the analytics listener and the cast session
 * availability listener, and initializePlayers registers it on both players.
 */
class PlaybackController(
    private val applicationContext: Context,
    notificationListener: PlayerNotificationManager.NotificationListener,
    private val castContext: CastContext?
) : BasePlayerListener(), AnalyticsListener, SessionAvailabilityListener {

    /**
     * Set by preparePlayback when the queue has items, and cleared by the next radio or 9899
     * transition, so only the first ON_NEXT after that call carries NEXT_REASON_START_SERVICE.
     */
    private var serviceStartPending = false
    /**
     * These lateinit players are assigned in initializePlayers, which init calls, so they are set
     * before any public method can run.
     */
    private lateinit var exoPlayer: ExoPlayer
    private var adManager: AdManager? = null
    private lateinit var castPlayer: CastPlayer
    /**
     * Starts as exoPlayer and is reassigned only by switchPlayer; most commands go through it, so
     * they reach whichever player is active.
     */
    private lateinit var currentPlayer: Player

    /**
     * Snapshot written by savePlayerState and read by switchPlayer and onCastSessionAvailable. The
     * defaults of 0 mean the first item from its start.
     */
    private var playWhenReady = false
    private var startWindowIndex: Int = 0
    private var startPositionMs: Long = 0

    /**
     * Holds a content id and a stream type that switchStreamType stored while an ad was playing;
     * onAdCompleted applies it only when the id matches the first loaded source.
     */
    private var pendingSwitch: Pair<String, String>? = null

    /**
     * Set just before seeks the code starts itself, read once by onSeek and then cleared; an empty
     * value there is reported as a slide.
     */
    private var seekReason: String = ""
    /**
     * Written by the STATE_PAUSE branch of changePlaybackState, used as the default reason by
     * pauseWithReason, and cleared on every loading state change.
     */
    private var pauseReason: String = ""

    /**
     * The local playlist. Index 0 is the queue head, and the queue listener trims it back to two
     * entries after an item is replaced.
     */
    private val mainMediaSource = ConcatenatingMediaSource()
    private var mainHandler = Handler(Looper.getMainLooper())
    private val playbackTracker = PlaybackTracker()
    private val mediaSessionCallback = MediaSessionCallback()
    /**
     * Cast form of mainMediaSource, kept in the same order. getQueueMediaItems rebuilds it and
     * returns this same list, and the other methods patch it by index before passing it to
     * castPlayer.
     */
    private var castMediaItems = ArrayList<MediaItem>()
    /**
     * The lambda is called each time the helper needs data, so the notification always reflects
     * the current item, cast or local.
     */
    private val notificationManager = PlayerNotificationHelper(applicationContext, notificationListener) {
        getCurrentNotificationData()
    }
    /**
     * Kept in a field so that setSleepTimer can cancel the exact runnable it posted earlier.
     */
    private val sleepRunnable = Runnable { endSleepTimer() }
    private val castSessionTracker = CastSessionTracker()
    private lateinit var castSessionListener: CastSessionListener
    private lateinit var castStateListener: CastStateListener

    /**
     * initializePlayers must come first, because attachPlayer reads currentPlayer, which is
     * lateinit until that call.
     */
    init {
        initializePlayers()
        notificationManager.attachPlayer(currentPlayer)
    }

    /**
     * Passes the new play flag to the ad manager together with whether an ad is the current item,
     * so ad playback can follow the content play and pause state.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        adManager?.updatePlayback(playWhenReady, currentPlayer.isPlayingAd.isTrue())
    }

    /**
     * The content position is read before stop(), so that saveCurrentPosition and the tracker get
     * the same value. taskRemovedListener is passed to the tracker together with that position and
     * the duration.
     */
    fun stopForTaskRemoval(taskRemovedListener: () -> Unit) {
        PlayerState.setCurrentContentId("")
        PlayerState.setServiceRunning(false)
        val pos = currentPlayer.getContentPosition()
        saveCurrentPosition(pos)
        BaseApplication.resetSession()
        playbackTracker.onTaskRemoved(taskRemovedListener, pos, currentPlayer.duration)
        currentPlayer.stop()
        // End the session on the cast device as well
        if (currentPlayer == castPlayer) {
            // The route is unselected and then the session is ended with stopCasting set to true.
            MediaRouter.getInstance(BaseApplication.getAppContext()).unselect(MediaRouter.UNSELECT_REASON_STOPPED)
            castContext?.sessionManager?.endCurrentSession(true)
        }
    }

    /**
     * A behind-live-window error only re-syncs radio to the live edge and gives no pause. Any
     * other error pauses playback and reloads the content: radio rebuilds its source at index 0,
     * while other items refresh the queue and restart from the resume position on whichever player
     * has the session.
     */
    override fun handlePlayerError(error: PlaybackException) {
        PlayerEvent("PLAYER_ERROR", error, getCurrentNotificationData()).send()
        // The data is read again after the error event is sent, and both branches use this value.
        val data = getCurrentNotificationData()
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            if (data?.isRadio() == true) {
                currentPlayer.seekToDefaultPosition()
                currentPlayer.prepare()
                currentPlayer.play()
            }
        } else {
            // The ad manager is told first, so that it can handle an ad that failed before content
            // is reloaded.
            if (PlayerState.isAdPlaying())
                adManager?.onContentError(currentPlayer)

            changePlaybackState(PlayerCommand.State.STATE_PAUSE, "REASON_PLAYER_ERROR")
            if (data?.isRadio() == true) {
                val source = createMediaSource(data)
                // Only the source at index 0 is replaced, so the next item at index 1 stays
                // loaded.
                mainMediaSource.removeMediaSource(0)
                mainMediaSource.addMediaSource(0, source)
                exoPlayer.setMediaSource(mainMediaSource)
                if (castPlayer.isCastSessionAvailable().isTrue()) {
                    castMediaItems.removeAt(0)
                    castMediaItems.add(0, toCastMediaItem(source.mediaItem))
                    castPlayer.setMediaItems(castMediaItems, false)
                }
            } else {
                // The queue is rebuilt, and its head is marked PLAYING before listeners get
                // QUEUE_UPDATE.
                QueueManager.refreshQueue()
                QueueManager.setPriority(0, Priority.PLAYING)
                PlayerEvent("QUEUE_UPDATE").send()

                // Playback restarts only when the refresh left at least one item, and each player
                // seeks to getResumePosition() before it plays.
                if (getQueue().isNotEmpty()) {
                    if (castPlayer.isCastSessionAvailable().isTrue()) {
                        castPlayer.setMediaItems(castMediaItems)
                        castPlayer.seekTo(getResumePosition())
                        castPlayer.prepare()
                        castPlayer.play()
                    } else {
                        exoPlayer.setMediaSource(mainMediaSource, getResumePosition())
                        exoPlayer.prepare()
                        exoPlayer.play()
                    }
                }
            }
        }
    }

    /**
     * Only the first metadata entry is looked at, and only for radio. An empty metadata list, or
     * any other failure, is caught and printed, so the callback never throws back into the player.
     */
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        try {
            val data = getCurrentNotificationData()

            if (data != null && data.isRadio()) {
                val meta = metadata.get(0)
                if (meta is TextInformationFrame) {
                    if (meta.values.isNotEmpty()) {
                        val metaAsString: String = meta.values[0]

                        // The text is trimmed of characters up to the space character, and runs of
                        // spaces are collapsed. For example "  Song   -  Artist " becomes "Song -
                        // Artist".
                        PlayerEvent("RADIO_META_DATA", Regex(" +").replace(metaAsString.trim { it <= ' ' }, " "), data).send()
                        return
                    }
                } else if (meta is IcyInfo) {
                    // For ICY stream info the title is sent as it is, and a null title sends
                    // nothing.
                    meta.title?.let { PlayerEvent("RADIO_META_DATA", it, data).send() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The audio bitrate cap is applied again on every media change. Only a next click from the
     * notification forces play and is reported to the tracker, but every change sends
     * ON_MEDIA_CHANGED and saves progress.
     */
    override fun onMediaChanged(data: ExoNotificationData?, position: Long, duration: Long, reason: String) {
        applyAudioPreferences()
        if (reason == "REASON_NOTIFICATION_NEXT_CLICK") {
            currentPlayer.play()
            playbackTracker.onNextClicked(data, position)
        }

        PlayerEvent("ON_MEDIA_CHANGED", data, position, duration).send()
        ProgressTracker.saveProgress(data, position)
    }

    /**
     * There are three paths: a radio item being left, reason 9898 and reason 9899. Any other
     * reason only runs the sleep-at-end check.
     */
    override fun onQueueTransition(currentData: ExoNotificationData, data: ExoNotificationData?, reason: Int) {
        // Runs first on every transition, so a sleep timer set to end with the item pauses
        // playback at the boundary.
        tryEndSleepTimer()
        if (currentData.isRadio()) {
            // Radio plays at normal speed, so a changed speed is reset through an event.
            if (currentPlayer.playbackParameters.speed != 1f) {
                PlayerEvent("UPDATE_PLAYER_SPEED", 1f).send()
            }
            loadContent(data?.getEntityId())
            PlayerState.setSwitchPending(false)

            if (serviceStartPending) {
                PlayerEvent.create("ON_NEXT", currentData, currentPlayer, "NEXT_REASON_START_SERVICE").send()
            } else {
                PlayerEvent.create("ON_NEXT", currentData, currentPlayer).send()
            }

            serviceStartPending = false
        } else if (reason == 9898) {
            // At least two items are needed, because the head is removed and the next item takes
            // its place. With a single item it returns before removing, so the queue is never
            // emptied here.
            if (getQueue().isEmpty() || getQueue().size < 2) return

            QueueManager.removeItem(0)

            if (getQueue().isEmpty()) return

            QueueManager.setPriority(0, Priority.PLAYING)

            // Switch-pending logic. It counts only when the new head has video disabled, the CDN
            // config allows switching, and the item just left has a video URL with autoplay. The
            // first such transition only sets the pending flag. A second one in a row marks the
            // new head with setSwitchToVideo(true) and clears the flag. Every other case clears
            // it.
            if (getQueue()[0].isVideoEnabled() == false) {
                val cdnConfig = PrefUtils.getCdnConfig()
                if (cdnConfig?.isVideoSwitchEnabled() == true) {
                    if (currentData.getVideoUrl().isNullOrEmpty() == false &&
                        currentData.getAutoPlayVideo() == true &&
                        getQueue().isNotEmpty()
                    ) {
                        if (PlayerState.isSwitchPending()) {
                            getQueue()[0].setSwitchToVideo(true)
                            PlayerState.setSwitchPending(false)
                        } else {
                            PlayerState.setSwitchPending(true)
                        }
                    } else {
                        PlayerState.setSwitchPending(false)
                    }
                } else {
                    PlayerState.setSwitchPending(false)
                }
            } else {
                PlayerState.setSwitchPending(false)
            }
            // Passing true makes loadContent seek to the resume position of the new head, unless
            // an ad is loaded instead.
            loadContent(data?.getEntityId(), true)
            QueueManager.notifyChanged()

            // PLAY is posted sticky only when the player is set to play, so a paused transition
            // does not look like playback resumed.
            if (currentPlayer.getPlayWhenReady().isTrue()) {
                PlayerEvent("PLAY", currentData, data).sendSticky()
            }
            PlayerEvent.create("ON_NEXT", currentData, currentPlayer).send()
            Log.e("player-bitmovin", "TRANSITION_REASON_AUTO")
            updateNotification()
        } else if (reason == 9899) {
            // The head is marked as playing without being removed, unlike the 9898 path.
            QueueManager.setPriority(0, Priority.PLAYING)

            loadContent(data?.getEntityId())
            PlayerState.setSwitchPending(false)

            if (serviceStartPending) {
                PlayerEvent.create("ON_NEXT", currentData, currentPlayer, "NEXT_REASON_START_SERVICE").send()
            } else {
                PlayerEvent.create("ON_NEXT", currentData, currentPlayer).send()
            }
            serviceStartPending = false

            updateNotification()
        }
    }

    /**
     * When a sleep-at-end timer is active, endSleepTimer pauses with its own reason instead of
     * REASON_QUEUE_ENDED. The ad manager and the ON_QUEUE_ENDED event are notified in both cases.
     */
    override fun onQueueEnded() {
        if (tryEndSleepTimer() == false)
            changePlaybackState(PlayerCommand.State.STATE_PAUSE, "REASON_QUEUE_ENDED")
        adManager?.notifyQueueEnded(playbackTracker.getSessionState(), getCurrentNotificationData())
        PlayerEvent.create("ON_QUEUE_ENDED", getCurrentNotificationData(), currentPlayer).send()
    }

    /**
     * A seek that no code-started caller tagged is reported as a slide. The reason is cleared
     * after each event, so every tag applies to exactly one seek.
     */
    override fun onSeek(seekBack: Boolean, seekPlus: Long) {
        if (seekReason.isEmpty())
            seekReason = "SEEK_REASON_SLIDE"

        val data = SeekEvent(seekBack, seekPlus, seekReason)
        PlayerEvent("SEEK", data, getCurrentNotificationData()).send()
        seekReason = ""
    }

    override fun onPaused() =
        pauseWithReason()

    /**
     * The default is read at each call, so it carries whatever pause reason changePlaybackState
     * stored last, or an empty one after a loading change.
     */
    fun pauseWithReason(pReason: String = pauseReason) {
        PlayerEvent.create("STATE_READY_PAUSE", getCurrentNotificationData(), currentPlayer, pReason).send()
    }

    override fun onStateReady() {
        PlayerEvent.create("STATE_READY_PLAY", getCurrentNotificationData(), currentPlayer).send()
    }

    /**
     * The stored pause reason is cleared first, so a later pause does not report a stale reason.
     */
    override fun onLoadingStateChanged(isLoader: Boolean, reason: Int) {
        pauseReason = ""
        val data = getCurrentNotificationData()
        if (isLoader) {
            // Radio that is still buffering gets STATE_READY_PLAY at once, before the player
            // reaches STATE_READY.
            if (data?.isRadio() == true) {
                if (currentPlayer.getPlaybackState() != Player.STATE_READY) {
                    PlayerEvent.create("STATE_READY_PLAY", data, currentPlayer).send()
                }
            }
            PlayerEvent("PLAY_SHOW_LOADER", data).sendSticky()
        } else {
            PlayerEvent.create("PAUSE_END_LOADER", data, currentPlayer).sendSticky()
            // Progress is saved whenever loading ends, using the content position of the active
            // player.
            ProgressTracker.saveProgress(data, currentPlayer.getContentPosition())
        }
    }

    /**
     * Unlike the loading events above, these are sent with sendInstant rather than sendSticky.
     */
    override fun onLoaderVisibilityChanged(showLoader: Boolean) {
        if (showLoader) {
            PlayerEvent.create("SHOW_LOADER", getCurrentNotificationData(), currentPlayer).sendInstant()
        } else {
            PlayerEvent.create("END_LOADER", getCurrentNotificationData(), currentPlayer).sendInstant()
        }
    }

    /**
     * The cast player is loaded from the local sources at the last saved index and position. Then
     * ads move to it and switchPlayer makes it active. switchPlayer saves the local player's state
     * again and seeks the cast player to that newer snapshot.
     */
    override fun onCastSessionAvailable() {
        CastManager.instance.setCasting(true)
        Log.d("Cast -", "onCastSessionAvailable")
        castPlayer.setMediaItems(getQueueMediaItems(), startWindowIndex, startPositionMs)
        adManager?.updatePlayer(castPlayer)
        switchPlayer(true, castPlayer)
        notificationManager.attachPlayer(castPlayer, true)
    }

    /**
     * The local player gets the sources back without resetting its position, and switchPlayer then
     * seeks it to the state saved from the cast player.
     */
    override fun onCastSessionUnavailable() {
        CastManager.instance.setCasting(false)
        Log.d("Cast -", "onCastSessionUnavailable")
        exoPlayer.setMediaSource(mainMediaSource, false)
        adManager?.updatePlayer(exoPlayer)
        switchPlayer(false, exoPlayer)
        notificationManager.attachPlayer(exoPlayer, false)
    }

    /**
     * Runs the base handling first. When the player becomes ready, the real content duration is
     * stored on the current item.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super<BasePlayerListener>.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_READY) {
            val data = getCurrentData()
            data?.setDuration(currentPlayer.getContentDuration())
        }
    }

    /**
     * Gives callers the same concatenating source the players use, so changes made through it
     * affect playback.
     */
    fun getServiceMediaSource(): ConcatenatingMediaSource =
        mainMediaSource

    /**
     * Does nothing if the player is already active. The outgoing player's state is saved only when
     * it has not ended. An ended player leaves the earlier snapshot in place, so the new player
     * resumes from that one.
     */
    fun switchPlayer(isCast: Boolean, player: Player) {
        if (currentPlayer == player)
            return

        // The shared player holder is updated before the hand-over, so other users of the holder
        // see the new player while it is being prepared.
        PlaybackModule.getPlayerHolder().setActivePlayer(player, isCast)

        notificationManager.setMediaSessionCallback(mediaSessionCallback)
        // Save player position and state
        if (currentPlayer.getPlaybackState() != Player.STATE_ENDED) {
            savePlayerState(currentPlayer)
        }
        // Pause the current player
        currentPlayer.pause()

        // Switch to the new player
        currentPlayer = player

        // Restore the saved position on the new player
        if (currentPlayer == exoPlayer) {
            // The local player must be prepared again after it is seeked, because the sources were
            // reattached while it was idle.
            exoPlayer.seekTo(startWindowIndex, startPositionMs)
            exoPlayer.prepare()
            exoPlayer.setPlayWhenReady(playWhenReady)
        } else {
            if (currentPlayer == castPlayer) {
                castPlayer.seekTo(startWindowIndex, startPositionMs)
                castPlayer.setPlayWhenReady(playWhenReady)
                castPlayer.play()
                castContext?.mediaNotificationManager?.updateNotification()
            }
        }
    }

    /**
     * Captures the play flag, the content position and the item index, which switchPlayer later
     * gives to the other player.
     */
    fun savePlayerState(player: Player) {
        playWhenReady = player.getPlayWhenReady()
        startPositionMs = player.currentPosition
        startWindowIndex = player.currentMediaItemIndex
    }

    /**
     * Builds the cast form of an item by looking up its queue entry by media id. The video URL
     * wins over the audio URL, and the choice is written into the extras as playbackType and
     * contentUrl. An id missing from the queue gives an empty URL and empty titles. Artwork is set
     * only when the entry has an image URL.
     */
    private fun toCastMediaItem(mediaItem: MediaItem): MediaItem {
        val url: String
        val extras = mediaItem.mediaMetadata.extras

        if (QueueManager.findByMediaId(mediaItem.mediaId)?.getVideoUrl().isNullOrEmpty() == false) {
            url = QueueManager.findByMediaId(mediaItem.mediaId)?.getVideoUrl() ?: ""
            // For example, an entry with a video URL gets playbackType "video" and its video URL
            // as the item URI.
            extras?.putString("playbackType", "video")
        } else {
            url = QueueManager.findByMediaId(mediaItem.mediaId)?.getAudioUrl() ?: ""
            extras?.putString("playbackType", "audio")
        }

        extras?.putString("contentUrl", url)

        val mediaItemBuilder = mediaItem
            .buildUpon()
            .setUri(url)

        val metadata = mediaItem.mediaMetadata.buildUpon()
            .setTitle(QueueManager.findByMediaId(mediaItem.mediaId)?.getTitle() ?: "")
            .setDisplayTitle(QueueManager.findByMediaId(mediaItem.mediaId)?.getTitle() ?: "")
            .setDescription(QueueManager.findByMediaId(mediaItem.mediaId)?.getSubtitle() ?: "")
            .setSubtitle(QueueManager.findByMediaId(mediaItem.mediaId)?.getSubtitle() ?: "")
            .setIsPlayable(true)
            .setExtras(extras)
            .build()

        mediaItemBuilder.setMediaMetadata(metadata)

        if (QueueManager.findByMediaId(mediaItem.mediaId)?.getImageUrl().isNullOrEmpty() == false) {
            val mediaItemMetaDataWithImage = metadata.buildUpon()
                .setArtworkUri(Uri.parse(QueueManager.findByMediaId(mediaItem.mediaId)?.getImageUrl()))
                .build()

            mediaItemBuilder.setMediaMetadata(mediaItemMetaDataWithImage)
        }

        return mediaItemBuilder.build()
    }

    /**
     * Registers the cast listeners, builds the local player, and creates the cast player only if
     * it does not exist yet. Then it attaches this controller as listener to both players and
     * makes the local player active.
     */
    fun initializePlayers() {
        castSessionListener = CastSessionListener(castSessionTracker, object : CastSessionCallback {
            override fun onSessionStarted() {
                switchPlayer(true, castPlayer)
            }
        })
        castStateListener = CastStateListener { state ->
            println("cast state change detected: new state is $state")
        }
        castContext?.addCastStateListener(castStateListener)
        castContext?.sessionManager?.addSessionManagerListener(castSessionListener, CastSession::class.java)

        val loadControl = DefaultLoadControl.Builder().apply {
            setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            // The order is minimum buffer 50 s, maximum buffer 1200 s, 2.5 s buffered before
            // playback starts, and 5 s after a rebuffer.
            setBufferDurationsMs(50000, 1200000, 2500, 5000)
        }.build()

        val trackSelector = DefaultTrackSelector(applicationContext, AdaptiveTrackSelection.Factory())
        // The selector is passed in explicitly because exoPlayer is not assigned yet, and the
        // default path would read that lateinit field.
        applyAudioPreferences(trackSelector)

        exoPlayer = ExoPlayer.Builder(applicationContext).apply {
            setLoadControl(loadControl)
            setMediaSourceFactory(MediaSourceHelper.getMediaSourceFactory())
            setTrackSelector(trackSelector)
            // Seek steps of 10 s, the same step seekRelative uses.
            setSeekBackIncrementMs(10000L)
            setSeekForwardIncrementMs(10000L)
            setWakeMode(C.WAKE_MODE_NETWORK)
            setHandleAudioBecomingNoisy(true)
            // The second argument lets the player handle audio focus itself.
            setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), true)
        }.build()

        // The guard means a repeated call keeps the existing cast player and its listeners.
        if (::castPlayer.isInitialized.isFalse()) {
            castPlayer = CastPlayer(castContext, CastMediaItemConverter())
            castPlayer.addListener(this)
            castPlayer.setSessionAvailabilityListener(this)
        }

        exoPlayer.addListener(this)
        exoPlayer.addAnalyticsListener(this)

        currentPlayer = exoPlayer
        PlaybackModule.getPlayerHolder().setActivePlayer(exoPlayer, false)
    }

    /**
     * Seeds the local sources with the first two queue items. It then mirrors each queue change: a
     * removal drops that source and refills index 1 from the queue, and a change reloads that
     * position unless the same stream is already there. setupAdControl calls this, so the sync
     * starts only after ads are set up.
     */
    fun setupQueueListener() {
        if (getQueue().isNotEmpty()) {
            mainMediaSource.addMediaSource(createMediaSource(getQueue()[0]))
            if (getQueue().size > 1) {
                mainMediaSource.addMediaSource(createMediaSource(getQueue()[1]))
            }
        }

        getQueue().addOnListChangedCallback(object : QueueChangeListener() {
            override fun onQueueChanged(position: Int, isRemoved: Boolean) {
                if (isRemoved) {
                    if (position < mainMediaSource.getSize()) {
                        mainMediaSource.removeMediaSource(position)
                        if (castPlayer.isCastSessionAvailable().isTrue() && castMediaItems.size > position) {
                            castMediaItems.removeAt(position)
                            castPlayer.setMediaItems(castMediaItems, false)
                        }
                        // After a removal the next queue item is inserted at index 1. If nothing
                        // is left loaded, the new head is added instead.
                        if (mainMediaSource.getSize() > 0) {
                            if (QueueManager.getItems().size > 1) {
                                mainMediaSource.addMediaSource(1, createMediaSource(getQueue()[1]))
                                if (castPlayer.isCastSessionAvailable().isTrue()) {
                                    // A media source is built only to get its media item for the
                                    // cast list.
                                    castMediaItems.add(toCastMediaItem(createMediaSource(getQueue()[1]).mediaItem))
                                    castPlayer.setMediaItems(castMediaItems, false)
                                }
                            }
                        } else if (QueueManager.getItems().isNotEmpty()) {
                            mainMediaSource.addMediaSource(createMediaSource(getQueue()[0]))
                            if (castPlayer.isCastSessionAvailable().isTrue()) {
                                castMediaItems.add(toCastMediaItem(createMediaSource(getQueue()[0]).mediaItem))
                                castPlayer.setMediaItems(castMediaItems, false)
                            }
                        }
                    }
                    return
                }

                // Existing position. For example, with [A,B] loaded and C at position 1, it
                // inserts to [A,C,B] and then trims to [A,C].
                if (position < mainMediaSource.getSize()) {
                    val mediaItem = mainMediaSource.getMediaSource(position).mediaItem
                    val data = QueueManager.getItems()[position]
                    val uniqueId = mediaItem.mediaMetadata.extras?.getString("MEDIA_UNIQUE_ID")
                    // Nothing to do when the same item with the same stream is already loaded
                    if (QueueManager.getItems()[position].getUniqueId() == uniqueId) {
                        // With the same unique id, an audio item needs no reload, and a video item
                        // needs none if its loaded URI already equals the video URL.
                        if (!data.isVideoEnabled()) return
                        if (mediaItem.localConfiguration?.uri.toString() == data.getVideoUrl()) return
                    }
                    mainMediaSource.addMediaSource(position, createMediaSource(getQueue()[position]))
                    if (castPlayer.isCastSessionAvailable().isTrue()) {
                        castMediaItems.add(position, toCastMediaItem(createMediaSource(getQueue()[position]).mediaItem))
                        castPlayer.setMediaItems(castMediaItems, false)
                    }
                    // Keep only the current and the next item loaded
                    if (mainMediaSource.getSize() > 2) {
                        mainMediaSource.removeMediaSourceRange(2, mainMediaSource.getSize())
                        if (castPlayer.isCastSessionAvailable().isTrue()) {
                            castMediaItems.subList(2, castMediaItems.size).clear()
                            castPlayer.setMediaItems(castMediaItems, false)
                        }
                    }
                } else {
                    // A position beyond the loaded sources is appended at that index without
                    // trimming.
                    mainMediaSource.addMediaSource(position, createMediaSource(getQueue()[position]))
                    if (castPlayer.isCastSessionAvailable().isTrue()) {
                        castMediaItems.add(position, toCastMediaItem(createMediaSource(getQueue()[position]).mediaItem))
                        castPlayer.setMediaItems(castMediaItems, false)
                    }
                }
            }
        })
    }

    /**
     * Every batch of analytics events is logged by name.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        logEvent(events.toString(), "onEventsCast")
    }

    /**
     * The view is bound by the CastManager casting flag rather than by currentPlayer, so it
     * follows the cast state the rest of the app sees.
     */
    fun attachPlayerControlView(playerControlView: PlayerControlView) {
        val player = if (CastManager.instance.getCasting() == true) castPlayer else exoPlayer
        playerControlView.setPlayer(player)
    }

    fun attachStyledPlayerView(playerView: StyledPlayerView) {
        val player = if (CastManager.instance.getCasting() == true) castPlayer else exoPlayer
        playerView.player = player
    }

    /**
     * STATE_PLAY stops and reinstalls the sources. Non-radio items seek to the resume position,
     * while radio starts at its default position. STATE_PLAY_WHEN_READY reloads only when needed,
     * jumps live items to their live edge and restarts ended items at 0. STATE_PAUSE stores the
     * reason, and a null reason becomes "null". Any other state does nothing.
     */
    fun changePlaybackState(playback: PlayerCommand.State, pauseReason: String?) {
        when (playback) {
            PlayerCommand.State.STATE_PLAY -> {
                // The current player is stopped first, so the new sources start from an idle
                // player.
                currentPlayer.stop()

                val data = QueueManager.getCurrentItem()
                if (data?.isRadio() == true) {
                    exoPlayer.setMediaSource(mainMediaSource)
                    if (castPlayer.isCastSessionAvailable().isTrue()) {
                        castPlayer.setMediaItems(getQueueMediaItems())
                    }
                } else {
                    exoPlayer.setMediaSource(mainMediaSource)
                    if (castPlayer.isCastSessionAvailable().isTrue()) {
                        castPlayer.setMediaItems(getQueueMediaItems())
                    }
                    seekReason = "SEEK_REASON_CONTENT_CHANGE"
                    // Tagged so that the next onSeek reports a content change rather than a slide.
                    currentPlayer.seekTo(getResumePosition())
                }

                currentPlayer.prepare()
                currentPlayer.play()
            }

            PlayerCommand.State.STATE_PLAY_WHEN_READY -> {
                // Sources are reinstalled from the resume position only when getMediaItemCount() is 0
                // while sources are loaded, or when getPlaybackState() reports STATE_IDLE.
                if ((currentPlayer.getMediaItemCount() == 0 && mainMediaSource.getSize() > 0) || currentPlayer.getPlaybackState() == Player.STATE_IDLE) {
                    exoPlayer.setMediaSource(mainMediaSource, getResumePosition())
                    if (castPlayer.isCastSessionAvailable().isTrue()) {
                        castPlayer.setMediaItems(castMediaItems)
                        castPlayer.seekTo(getResumePosition())
                    }
                    currentPlayer.prepare()
                }
                if (currentPlayer.isCurrentMediaItemLive().isTrue()) {
                    currentPlayer.seekToDefaultPosition()
                } else if (currentPlayer.getPlaybackState() == Player.STATE_ENDED) {
                    currentPlayer.seekTo(0L)
                }
                currentPlayer.play()
            }

            PlayerCommand.State.STATE_PAUSE -> {
                // toString() on a null String? gives "null", so the stored reason is never null.
                this.pauseReason = pauseReason.toString()
                Log.d("pauseReason", this.pauseReason)
                currentPlayer.pause()
            }

            else -> {}
        }
    }

    /**
     * Replaces the selector parameters with a fresh set that holds only the audio bitrate cap from
     * preferences. Any video limits set by selectVideoQuality are cleared by this.
     */
    fun applyAudioPreferences(trackSelector: TrackSelector? = null) {
        var selector = trackSelector
        if (selector == null)
            selector = exoPlayer.getTrackSelector()

        selector?.setParameters(
            DefaultTrackSelector.Parameters.Builder(applicationContext)
                .setMaxAudioBitrate(PrefUtils.getAudioQualityPreference())
                .build()
        )
    }

    /**
     * Picks the stream URL, the data source factory and the optional ad insertion, then maps the
     * item to a MediaItem that uses the ad parameters from the ad manager. A video item falls back
     * to audio when its audio is downloaded and video is not allowed. Example: video URL present,
     * video enabled, audio downloaded, video not allowed, so the audio URL is used.
     */
    fun createMediaSource(
        data: ExoNotificationData,
        withAds: Boolean = false,
        isVideo: Boolean = false,
        adIndexes: Pair<Int, Int>? = null,
        adFlags: Pair<Boolean, Boolean>? = null
    ): MediaSource {
        // Downloaded audio is preferred over the video stream when video is not allowed
        val streamUrl: String = if (data.getVideoUrl().isNullOrEmpty() == false && (isVideo || data.isVideoEnabled())) {
            if (BaseApplication.getInstance().getDownloadRepository().isDownloaded(data.getContentId(), data.getAudioUrl()) &&
                AppUtils.isVideoAllowed().isFalse()
            )
                data.getAudioUrl()
            else
                data.getVideoUrl().toString()
        } else {
            data.getAudioUrl()
        }

        // Radio uses the live data source factory. Other items first record whether the chosen URL
        // is downloaded, which the factory call receives through data.
        val dataSourceFactory: DataSource.Factory = if (data.isRadio()) {
            MediaSourceHelper.getLiveDataSourceFactory()
        } else {
            data.setDownloaded(BaseApplication.getInstance().getDownloadRepository().isDownloaded(data.getContentId(), streamUrl))
            MediaSourceHelper.getDataSourceFactory(data)
        }

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        if (withAds) {
            // The ad control view is held weakly. If it has been collected, ads are not inserted
            // even when withAds is true.
            val adControlView = adManager?.getAdControlView()?.get()

            if (adControlView != null) {
                // The ads loader is fetched through a lambda, so it is read from the ad manager at
                // the moment the source needs it.
                mediaSourceFactory.setLocalAdInsertionComponents(
                    { adManager?.getAdsLoader() },
                    adControlView
                )
            }
        }

        return mediaSourceFactory.setLoadErrorHandlingPolicy(LoadErrorPolicy()).createMediaSource(
            MediaItemMapper.toMediaItem(
                data,
                streamUrl,
                withAds,
                adManager?.getAdParams(),
                adManager?.getAdTagUrl(),
                adIndexes,
                adFlags
            )
        )
    }

    /**
     * Expects a non-empty queue, because it reads the head directly. When an ad is due, the head
     * is rebuilt with ads and the ad UI is started unless suppressed. Otherwise the source is
     * rebuilt only for a video item whose loaded URI differs, and the resume seek happens only on
     * this non-ad path.
     */
    fun loadContent(contentId: String?, isSeek: Boolean = false) {
        if (adManager?.shouldPlayAd(playbackTracker.getSessionState(), contentId) == true) {
            val adIndexes = adManager?.getAdIndexPair()
            val adFlags = adManager?.getAdStatePair()

            switchMediaSource(createMediaSource(getQueue()[0], withAds = true, adIndexes = adIndexes, adFlags = adFlags))

            if (PlayerState.isAdEventSuppressed() == false) {
                AdEventCustom(AdEventCustom.START_UI).dispatch()
            }
        } else {
            if (getQueue()[0].isVideoEnabled()) {
                val streamUrl = currentPlayer.getCurrentMediaItem()?.localConfiguration?.uri?.toString() ?: ""
                if (streamUrl != getQueue()[0].getVideoUrl()) {
                    val mediaSource = createMediaSource(getQueue()[0])
                    switchMediaSource(mediaSource)
                }
            }

            if (isSeek) {
                seekReason = "SEEK_REASON_CONTENT_CHANGE"
                currentPlayer.seekTo(getResumePosition())
            }
        }
    }

    /**
     * Replaces only the first item and keeps the play flag of the active player. The cast branch
     * edits castMediaItems only, while the local branch edits mainMediaSource only. Both seek to
     * the resume position.
     */
    fun switchMediaSource(mediaSource: MediaSource) {
        if (castPlayer.isCastSessionAvailable().isTrue()) {
            val wasPlaying = castPlayer.getPlayWhenReady()
            castPlayer.stop()
            castMediaItems.removeAt(0)
            castMediaItems.add(0, toCastMediaItem(mediaSource.mediaItem))
            castPlayer.setMediaItems(castMediaItems)
            castPlayer.seekTo(getResumePosition())
            castPlayer.prepare()
            castPlayer.setPlayWhenReady(wasPlaying)
        } else {
            val wasPlaying = exoPlayer.getPlayWhenReady()
            exoPlayer.stop()

            mainMediaSource.removeMediaSource(0)
            mainMediaSource.addMediaSource(0, mediaSource)

            exoPlayer.setMediaSource(mainMediaSource, getResumePosition())

            exoPlayer.prepare()
            exoPlayer.setPlayWhenReady(wasPlaying)
        }
    }

    /**
     * Resolves the URL the wanted type would use. A video request without a video URL resolves to
     * the audio URL. If that URL is already loaded at index 0, only the video mode flag is
     * updated.
     */
    fun switchStreamType(streamType: String) {
        val data = QueueManager.getCurrentItem() ?: return
        val expectedUrl = if (streamType == "STREAM_TYPE_VIDEO")
            if (data.getVideoUrl().isNullOrEmpty()) data.getAudioUrl() else data.getVideoUrl().toString()
        else
            data.getAudioUrl()
        val currentUrl = if (mainMediaSource.getSize() > 0) {
            mainMediaSource.getMediaSource(0).mediaItem.localConfiguration?.uri.toString()
        } else {
            ""
        }
        if (expectedUrl == currentUrl) {
            PlayerState.setVideoMode(streamType == "STREAM_TYPE_VIDEO")
            return
        }
        // Apply the switch once the running ad is completed
        if (PlayerState.isAdPlaying()) {
            pendingSwitch = Pair(data.getContentId().toString(), streamType)
            return
        }
        pendingSwitch = null

        if (streamType == "STREAM_TYPE_VIDEO") {
            selectVideoQuality()
        } else {
            applyAudioPreferences()
        }
        // Position, duration and play flag are read before stop(), so the tracked play event after
        // the switch reports where playback was.
        val currentPosition = exoPlayer.getContentPosition()
        val duration = exoPlayer.getContentDuration()
        val wasPlaying = isPlayWhenReady()

        if (wasPlaying.isTrue())
            playbackTracker.track(PlayerEvent.create("STATE_READY_PAUSE", data, exoPlayer, "REASON_SWITCH_CONTENT_TYPE"))

        currentPlayer.stop()

        // The item keeps the chosen stream, so that its sources are made again with it.
        data.setSwitchToVideo(streamType == "STREAM_TYPE_VIDEO")
        val mediaSource = createMediaSource(data, isVideo = streamType == "STREAM_TYPE_VIDEO")

        if (mainMediaSource.getSize() > 0) {
            mainMediaSource.removeMediaSource(0)
        }

        mainMediaSource.addMediaSource(0, mediaSource)

        // false keeps the current position, so playback continues at the same point in the new
        // stream.
        exoPlayer.setMediaSource(mainMediaSource, false)

        if (castPlayer.isCastSessionAvailable().isTrue()) {
            castMediaItems.removeAt(0)
            castMediaItems.add(0, toCastMediaItem(mediaSource.mediaItem))
            castPlayer.setMediaItems(castMediaItems, false)
        }

        currentPlayer.prepare()

        PlayerState.setVideoMode(streamType == "STREAM_TYPE_VIDEO")

        if (wasPlaying.isTrue()) {
            currentPlayer.play()
            playbackTracker.track(PlayerEvent("STATE_READY_PLAY", data, currentPosition, duration))
        }
    }

    /**
     * The update is always built from exoPlayer, even while casting, together with the current
     * item data.
     */
    fun updateNotification() {
        NowPlayingUpdater.update(applicationContext, exoPlayer, getCurrentNotificationData())
    }

    /**
     * While casting, the current item is the first cast list entry. Otherwise it is the item from
     * exoPlayer.getCurrentMediaItem().
     */
    private fun getCurrentNotificationData(): ExoNotificationData? =
        if (CastManager.instance.getCasting().isTrue())
            QueueManager.findByMediaItem(castMediaItems.firstOrNull())
        else
            QueueManager.findByMediaItem(exoPlayer.getCurrentMediaItem())

    /**
     * The queue head stores the position in seconds from AppUtils.toSeconds, while the progress
     * tracker gets the raw milliseconds value.
     */
    fun saveCurrentPosition(position: Long? = null) {
        val positionMs = position ?: currentPlayer.getContentPosition()

        if (getQueue().isNotEmpty()) {
            getQueue()[0].setPlaybackTime(AppUtils.toSeconds(positionMs).toLong())
        }

        ProgressTracker.saveProgress(getCurrentNotificationData(), positionMs)
    }

    /**
     * The cast session is ended, and the cast listeners removed, before the players are released.
     */
    fun releasePlayers() {
        exoPlayer.stop()
        notificationManager.release()
        adManager?.destroy()

        castContext?.sessionManager?.endCurrentSession(true)
        castContext?.sessionManager?.removeSessionManagerListener(castSessionListener, CastSession::class.java)
        castContext?.removeCastStateListener(castStateListener)

        // The local player is released after it is stopped, the cast player after the cast
        // listeners are removed, and the tracker is reset last.
        exoPlayer.release()
        releaseCastPlayer()
        playbackTracker.reset()
    }

    /**
     * The availability listener is detached first, so no session callback reaches this controller
     * while the cast player is released.
     */
    fun releaseCastPlayer() {
        castPlayer.setSessionAvailabilityListener(null)
        castPlayer.release()
    }

    /**
     * Sends media session commands to the active player. Previous and rewind both restart the
     * current item at 0 rather than moving to another item.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean =
            super.onMediaButtonEvent(mediaButtonEvent)

        override fun onPause() {
            currentPlayer.pause()
        }

        override fun onPlay() {
            currentPlayer.play()
        }

        override fun onSkipToPrevious() {
            currentPlayer.seekTo(0L)
        }

        override fun onRewind() {
            currentPlayer.seekTo(0L)
        }

        override fun onStop() {
            currentPlayer.stop()
        }
    }

    /**
     * Reports real state only for the item now playing. An empty or null id, or a different id,
     * gives (false, false).
     */
    fun getPlaybackStatus(currentContentId: String?): PlaybackStatus {
        val data = getCurrentNotificationData()
        if (currentContentId.isNullOrEmpty() == false && data?.getContentId() == currentContentId) {
            val isPlaying = currentPlayer.getPlayWhenReady()
            val isPending = isAudioPlaybackPending()
            return PlaybackStatus(isPlaying, isPending)
        }

        return PlaybackStatus(false, false)
    }

    /**
     * The tracker decides the value from the current item and the live content position.
     */
    fun getSavedPosition(): Long =
        playbackTracker.getPositionFor(getCurrentNotificationData(), currentPlayer.getContentPosition())

    /**
     * Steps 10 seconds. Forward is capped at getContentDuration() and backward is floored at 0, so a
     * backward seek from 5 000 ms lands at 0.
     */
    fun seekRelative(forward: Boolean) {
        val seekTime = if (forward) {
            val newPosition = currentPlayer.getContentPosition() + 10000L
            // For example, at 55 000 ms of a 60 000 ms item, 65 000 is at least the duration, so
            // the seek lands at 60 000.
            if (newPosition >= currentPlayer.getContentDuration()) currentPlayer.getContentDuration() else currentPlayer.getContentPosition() + 10000L
        } else {
            val newPosition = currentPlayer.getContentPosition() - 10000L
            if (newPosition > 0L) currentPlayer.getContentPosition() - 10000L else 0L
        }
        // Tagged so that onSeek reports a click.
        seekReason = "SEEK_REASON_CLICK"
        currentPlayer.seekTo(seekTime)
    }

    /**
     * Uses the first quality marked selected. It needs both a bitrate and a resolution. The
     * resolution caps height only, since width is left at Int.MAX_VALUE. Otherwise it falls back
     * to the audio-only parameters.
     */
    fun selectVideoQuality() {
        val selectedQuality = PlayerState.getVideoQualities().firstOrNull { it.isSelected() == true }

        if (selectedQuality?.getMaxBitrate() != null && selectedQuality.getResolution() != null) {
            exoPlayer.getTrackSelector()?.setParameters(
                DefaultTrackSelector.Parameters.Builder(applicationContext)
                    .setMaxVideoBitrate(selectedQuality.getMaxBitrate()!!)
                    .setMaxVideoSize(Int.MAX_VALUE, selectedQuality.getResolution()!!)
                    .build()
            )
        } else {
            applyAudioPreferences()
        }
    }

    /**
     * True once setupAdControl has run.
     */
    fun hasAdControl(): Boolean =
        adManager != null

    /**
     * True when getPlayWhenReady() is set but the player is not actually playing.
     */
    fun isAudioPlaybackPending(): Boolean =
        !currentPlayer.isPlaying && currentPlayer.getPlayWhenReady()

    fun isPlayWhenReady(): Boolean =
        currentPlayer.getPlayWhenReady()

    fun isMediaPlaying(): Boolean =
        currentPlayer.isPlaying

    /**
     * The saved seconds are used only while they plus 4 stay below the duration in seconds. With a
     * 300 s item, a saved 295 gives 299 < 300 and 295 is passed to AppUtils.toMillis, while a
     * saved 296 gives 0. No current item also gives 0.
     */
    fun getResumePosition(): Long {
        val source = QueueManager.getCurrentItem()
        val playBackTime = source?.getPlaybackTime() ?: 0L
        return AppUtils.toMillis(
            if (4 + playBackTime < AppUtils.toSeconds(MediaSourceHelper.getDurationMs(source)))
                playBackTime
            else
                0L
        )
    }

    /**
     * Clears the shared list and rebuilds it in order from the loaded local sources, then returns
     * that same list.
     */
    fun getQueueMediaItems(): List<MediaItem> {
        castMediaItems.clear()

        val queueSize = mainMediaSource.getSize()
        for (index in 0 until queueSize) {
            castMediaItems.add(toCastMediaItem(mainMediaSource.getMediaSource(index).mediaItem))
        }

        return castMediaItems
    }

    private fun getQueue() =
        QueueManager.getItems()

    /**
     * The time is in minutes, so 15 posts the end after 900 000 ms.
     */
    fun setSleepTimer(time: Int) {
        PlayerEvent("SLEEP_TIMER", time).send()
        // A new time replaces the pending sleep callback; 0 and 9999 only cancel it.
        mainHandler.removeCallbacks(sleepRunnable)
        if (time != 0 && time != 9999) {
            mainHandler.postDelayed(sleepRunnable, (time * 60000).toLong())
        }
    }

    /**
     * The pending flag makes the next qualifying queue transition report a service start. The cast
     * player is loaded when a session exists, otherwise the local player.
     */
    fun preparePlayback() {
        serviceStartPending = getQueue().isNotEmpty()
        if (castPlayer.isCastSessionAvailable().isTrue()) {
            castPlayer.setMediaItems(getQueueMediaItems(), false)
            castPlayer.seekTo(getResumePosition())
        } else {
            exoPlayer.setMediaSource(mainMediaSource, getResumePosition())
        }
        currentPlayer.prepare()
    }

    /**
     * Clears the stored timer, pauses with REASON_SLEEP_TIMED_END and tells listeners that the
     * timer is now 0.
     */
    fun endSleepTimer() {
        PlayerState.setSleepTimer(0)
        changePlaybackState(PlayerCommand.State.STATE_PAUSE, "REASON_SLEEP_TIMED_END")
        PlayerEvent("SLEEP_TIMER", 0).send()
    }

    /**
     * Returns whether the timer was ended, so onQueueEnded can skip its own pause.
     */
    fun tryEndSleepTimer(): Boolean {
        val checkSleepTimer = playbackTracker.isSleepAtEndEnabled()

        if (checkSleepTimer)
            endSleepTimer()

        return checkSleepTimer
    }

    /**
     * Rebuilds the queue head without ads and keeps the play flag and position. The cast list is
     * rebuilt from the local sources.
     */
    private fun reloadQueueHead() {
        if (getQueue().isEmpty()) return

        val wasPlaying = currentPlayer.getPlayWhenReady()
        currentPlayer.stop()
        val mediaSource = createMediaSource(getQueue()[0], false)
        mainMediaSource.removeMediaSource(0)
        mainMediaSource.addMediaSource(0, mediaSource)
        exoPlayer.setMediaSource(mainMediaSource, false)
        castPlayer.setMediaItems(getQueueMediaItems(), false)
        currentPlayer.prepare()
        currentPlayer.setPlayWhenReady(wasPlaying)
    }

    /**
     * Builds the ad manager around weak view references and binds it to the active player. The
     * state listener moves it between players and reloads the head when asked. The queue listener
     * is installed last, so queue sync begins only after this call.
     */
    fun setupAdControl(
        adControlView: WeakReference<AdControlView>,
        companionAdSlot: WeakReference<FrameLayout>,
        miniCompanionAdSlot: WeakReference<FrameLayout>
    ) {
        val manager = AdManager(adControlView, companionAdSlot, miniCompanionAdSlot) {
            getCurrentNotificationData()
        }

        manager.bindPlayer(currentPlayer)
        manager.addEventListener(AdEventsListener())
        adManager = manager

        manager.setAdStateListener(object : AdManager.AdStateListener {
            override fun onAdStateChanged(reload: Boolean) {
                adManager?.updatePlayer(currentPlayer)
                if (reload) {
                    reloadQueueHead()
                }
            }

            override fun onAdCompleted() {
                onStateReady()

                // Expects at least one loaded source. Its media id is compared with the content id
                // stored in pendingSwitch.
                val watchedContentId = mainMediaSource.getMediaSource(0).mediaItem.mediaId

                // Apply a stream type switch that was requested while the ad was playing
                if (pendingSwitch != null) {
                    if (watchedContentId == pendingSwitch?.first)
                        switchStreamType(pendingSwitch?.second.toString())
                }

                // Cleared whether it was applied or not, so a switch meant for another item is
                // dropped.
                pendingSwitch = null
                Log.e("player-bitmovin", "on ad completed")

                // The notification is refreshed once the ad is done, so it shows the content item
                // again.
                updateNotification()
            }
        })

        setupQueueListener()
    }

    companion object
}
