/*
 * Runs the launcher screen on top of BasePlayerActivity. It wires the player sheet and the mini
 * player, then fills a list of contents by fetching the home segments and each segment's first
 * page. It keeps every row's playing flag in step with the player's controller events. The
 * activity stays on the app bus from onCreate until onDestroy and turns on full screen on the
 * player's full-screen event. On each resume it marks itself the current foreground activity and,
 * for a signed-in user, refreshes the wallet.
 */
package noice.app.modules.dashboard.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import noice.app.BaseApplication
import noice.app.R
import noice.app.exoplayer.BasePlayerActivity
import noice.app.exoplayer.MiniPlayerView
import noice.app.modules.dashboard.home.viewmodel.HomeFragmentViewModel
import noice.app.modules.dashboard.viewmodel.DashboardViewModel
import noice.app.modules.indexpages.model.OpenIndexEvent
import noice.app.modules.podcast.model.Content
import noice.app.modules.subscription.activity.PackageDetailActivity
import noice.app.utils.PrefUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEventBus
import unnamed.AppEvents
import unnamed.BottomSheetPlayerBinding
import unnamed.EventMessage
import unnamed.ItemClickListener
import unnamed.LiveStreamManager
import unnamed.PlayerState
import unnamed.PodcastContentAdapter
import unnamed.ResourceStatus
import unnamed.WalletManager
import unnamed.setPlaying

/**
 * The app's start (the manifest's launcher): the home segments' contents in a list whose play
 * buttons start playback, the mini player and the player sheet over it.
 */
class HomeActivity : BasePlayerActivity() {
    private val dashboardViewModel: DashboardViewModel by viewModels()
    private val homeViewModel: HomeFragmentViewModel by viewModels()
    /**
     * Only loadHome fills this list, and it only appends. The controller observer changes items in
     * place.
     */
    private val contents = ArrayList<Content>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        liveStreamManager = LiveStreamManager()
        initBindings(BottomSheetPlayerBinding.bind(findViewById(R.id.bottomSheetPlayer)), findViewById<MiniPlayerView>(R.id.miniPlayer))
        initViews()
        // The radio grid and chat preview live in the player sheet, so a radio's sheet is that sheet.
        radioBottomSheetBehavior = bottomSheetBehavior
        attachLiveStreamListener()
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, state: Int) {
                // Only the fully expanded state counts as expanded, so dragging or any other state
                // reports false.
                PlayerState.setPlayerExpanded(state == BottomSheetBehavior.STATE_EXPANDED)
                setStatusBarColor()
            }

            override fun onSlide(sheet: View, offset: Float) {}
        })
        // Registration lasts until onDestroy, so both @Subscribe handlers also receive events
        // while the activity is stopped.
        AppEventBus.getDefault().register(this)
        AppEvents.getPlayerEvents().observeEvents(this, listOf("ENABLE_FULL_SCREEN_MODE")) { setFullScreen(true) }

        val list = findViewById<RecyclerView>(R.id.homeList)
        list.layoutManager = LinearLayoutManager(this)
        val opensPlayer = object : ItemClickListener<Content> {
            override fun onClick(item: Content, tag: Int) {
                // Tapping the row of the content that is already current opens the player sheet.
                // This listener does nothing for any other tap.
                if (item.id == PlayerState.currentContentId()) expandBottomSheet()
            }
        }
        val adapter = PodcastContentAdapter(list, contents, null, "content", opensPlayer, "Home", getString(R.string.app_name), this)
        list.adapter = adapter
        loadHome(adapter)
        // A row shows "Pause" only while its content is the one playing.
        AppEvents.getPlayerEvents().observeControllerEvents(this) {
            contents.forEachIndexed { position, content ->
                val playing = content.id == PlayerState.currentContentId() && isServicePlaying()
                // Only rows whose flag flips are redrawn. For example, switching from content A to
                // B redraws just those two rows.
                if (content.isPlaying != playing) {
                    content.setPlaying(playing)
                    adapter.notifyItemChanged(position)
                }
            }
        }
        // What the app's parts read: the CDN config (ad kinds, the store) and the pre-rolls' ad configs.
        dashboardViewModel.fetchAppCDNConfig()
        dashboardViewModel.fetchAdConfigs(hashMapOf("platform" to "android"))
    }

    /** The home page's segments, then the contents of each, in the order they come. */
    private fun loadHome(adapter: PodcastContentAdapter) {
        // Each segment starts its own fetch, so rows arrive in the order the responses return, not
        // in segment order. Each fetch asks for offset 0 and at most 20 entries, and entries that
        // are not contents are dropped.
        dashboardViewModel.fetchHomeSegments(hashMapOf(), "home").observe(this) { segments ->
            segments.data?.data?.forEach { segment ->
                dashboardViewModel.fetchSegmentContent(segment.id.orEmpty(), 0, 20).observe(this) { entries ->
                    entries.data?.data?.filter { it.entityType == "content" }?.forEach {
                        // vertical and catalogType both take the entry's type, and catalogTitle
                        // takes the title of the segment it came from.
                        contents += Content(id = it.id, title = it.title, image = it.image, url = it.url, duration = it.duration,
                            entityType = it.entityType, vertical = it.type, catalogType = it.type, catalogTitle = segment.title,
                            prerollEnabled = it.prerollEnabled)
                        // After the append, the new row sits at size - 1; for example, the fifth
                        // content is inserted at position 4.
                        adapter.notifyItemInserted(contents.size - 1)
                    }
                }
            }
        }
    }

    /** Full screen hides the system bars; turning back to portrait leaves it. */
    private fun setFullScreen(fullScreen: Boolean) {
        PlayerState.setFullScreen(fullScreen)
        WindowCompat.getInsetsController(window, window.decorView).run {
            if (fullScreen) hide(WindowInsetsCompat.Type.systemBars()) else show(WindowInsetsCompat.Type.systemBars())
        }
        // Entering full screen also expands the player sheet. Leaving full screen does not
        // collapse it.
        if (fullScreen) expandBottomSheet()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a turn to portrait while in full screen leaves it. Any other configuration change
        // keeps the current state.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && PlayerState.isFullScreen()) setFullScreen(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) = handleBusEvent(event)

    /** A coin subscription's success page asks for that subscription's details. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenIndexEvent) {
        // Index events with any other name are ignored here.
        if (event.name != "OPEN_SUB_DETAIL_PAGE") return
        // The subscription is looked up by the event's coinSubs id. If nothing matches, no page
        // opens.
        homeViewModel.fetchUserSubscriptions(hashMapOf()).observe(this) { response ->
            response.data?.data?.firstOrNull { it.id == event.coinSubs }?.let { PackageDetailActivity.start(this, it, null) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so that the app-wide current activity is this one whenever it is in
        // front.
        BaseApplication.getInstance().setCurrentActivity(this)
        PrefUtils.setAppInForeground(true)
        // The signed-in user's wallet, whose balance the paywall shows and its coin purchases check.
        if (PrefUtils.isLoggedIn()) BaseApplication.appComponent.getCoinRepository().getWallet().observe(this) {
            // Only a successful fetch reaches updateWallet. Loading and error results do not.
            if (it.status == ResourceStatus.SUCCESS) WalletManager.updateWallet(it.data?.data)
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // a destroyed activity and deliver events to it.
        AppEventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
