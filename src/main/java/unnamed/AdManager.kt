package unnamed

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.ads.AdsLoader
import java.lang.ref.WeakReference
import noice.app.exoplayer.AdControlView
import noice.app.model.AdEventCustom
import noice.app.model.ExoNotificationData
import noice.app.utils.PrefUtils

/**
 * The player's ads: decides when a pre-roll is due (once per content and session, for content that
 * allows one and has an ad tag for its vertical), holds the ads loader and ends the ad screen when
 * the content plays again.
 */
class AdManager(
    private val adControlView: WeakReference<AdControlView>,
    private val companionAdSlot: WeakReference<FrameLayout>,
    private val miniCompanionAdSlot: WeakReference<FrameLayout>,
    private val currentData: () -> ExoNotificationData?
) {
    interface AdStateListener {
        fun onAdStateChanged(reload: Boolean)
        fun onAdCompleted()
    }

    private val adsLoader = ImaAdsLoader()
    private val eventListeners = ArrayList<AdEvent.AdEventListener>()
    private var stateListener: AdStateListener? = null
    private var player: Player? = null
    private var adStarted = false
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying && adStarted && player?.isPlayingAd == false) endAd()
        }
    }

    fun bindPlayer(player: Player) = updatePlayer(player)

    fun updatePlayer(player: Player) {
        this.player?.removeListener(playerListener)
        this.player = player
        player.addListener(playerListener)
        adsLoader.setPlayer(player)
    }

    fun updatePlayback(playWhenReady: Boolean, isPlayingAd: Boolean) = PlayerState.setAdPlaying(playWhenReady && isPlayingAd)

    /** The content failed while an ad played: the ad is over. */
    fun onContentError(player: Player) = endAd()

    fun notifyQueueEnded(sessionState: SessionState, data: ExoNotificationData?) {
        data?.getContentId()?.let { sessionState.contentIds.add(it) }
    }

    fun destroy() {
        player?.removeListener(playerListener)
        adsLoader.release()
        eventListeners.clear()
    }

    fun getAdControlView(): WeakReference<AdControlView>? = adControlView

    fun getAdsLoader(): AdsLoader? = adsLoader

    fun getAdTagUrl(): String? = currentData()?.vertical?.let { MediaItemMapper.findAdConfig(it)?.url }

    /** The publisher's id for the listener, sent with the ad request. */
    fun getAdParams(): String? = "ppid=" + PrefUtils.getDeviceId()

    fun shouldPlayAd(sessionState: SessionState, contentId: String?): Boolean {
        val data = currentData() ?: return false
        if (contentId == null || getAdTagUrl().isNullOrEmpty() || data.isAdsFree.isTrue() || !data.prerollEnabled.isTrue()) return false
        // A content loaded again after its pre-roll was due leaves the ad screen to end when the content plays.
        if (!sessionState.adContentIds.add(contentId)) return false
        adStarted = true
        return true
    }

    /** Minutes listened and contents heard in this session. */
    fun getAdIndexPair(): Pair<Int, Int>? =
        noice.app.BaseApplication.session.let { Pair((it.listenedMs / 60000).toInt(), it.contentIds.size) }

    fun getAdStatePair(): Pair<Boolean, Boolean>? =
        currentData()?.let { Pair(it.prerollEnabled.isTrue(), it.midrollEnabled.isTrue()) }

    fun addEventListener(listener: AdEventsListener) {
        eventListeners.add(listener)
    }

    fun setAdStateListener(listener: AdStateListener) {
        stateListener = listener
    }

    private fun endAd() {
        adStarted = false
        PlayerState.setAdPlaying(false)
        stateListener?.onAdCompleted()
        AdEventCustom(AdEventCustom.END_UI).dispatch()
    }
}

/** Hands the ad SDK's events to the app's ad observers. */
class AdEventsListener : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) = AdEventCustom(event.type, event.ad).dispatch()
}
