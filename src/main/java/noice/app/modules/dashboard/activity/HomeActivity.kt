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
import noice.app.modules.dashboard.viewmodel.DashboardViewModel
import noice.app.modules.podcast.model.Content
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

/**
 * The app's start (the manifest's launcher): the home segments' contents in a list whose play
 * buttons start playback, the mini player and the player sheet over it.
 */
class HomeActivity : BasePlayerActivity() {
    private val dashboardViewModel: DashboardViewModel by viewModels()
    private val contents = ArrayList<Content>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        liveStreamManager = LiveStreamManager()
        initBindings(BottomSheetPlayerBinding.bind(findViewById(R.id.bottomSheetPlayer)), findViewById<MiniPlayerView>(R.id.miniPlayer))
        initViews()
        attachLiveStreamListener()
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, state: Int) {
                PlayerState.setPlayerExpanded(state == BottomSheetBehavior.STATE_EXPANDED)
                setStatusBarColor()
            }

            override fun onSlide(sheet: View, offset: Float) {}
        })
        AppEventBus.getDefault().register(this)
        AppEvents.getPlayerEvents().observeEvents(this, listOf("ENABLE_FULL_SCREEN_MODE")) { setFullScreen(true) }

        val list = findViewById<RecyclerView>(R.id.homeList)
        list.layoutManager = LinearLayoutManager(this)
        val opensPlayer = object : ItemClickListener<Content> {
            override fun onClick(item: Content, tag: Int) {
                if (item.id == PlayerState.currentContentId()) expandBottomSheet()
            }
        }
        val adapter = PodcastContentAdapter(list, contents, null, "content", opensPlayer, "Home", getString(R.string.app_name), this)
        list.adapter = adapter
        loadHome(adapter)
    }

    /** The home page's segments, then the contents of each, in the order they come. */
    private fun loadHome(adapter: PodcastContentAdapter) {
        dashboardViewModel.fetchHomeSegments(hashMapOf(), "home").observe(this) { segments ->
            segments.data?.data?.forEach { segment ->
                dashboardViewModel.fetchSegmentContent(segment.id.orEmpty(), 0, 20).observe(this) { entries ->
                    entries.data?.data?.filter { it.entityType == "content" }?.forEach {
                        contents += Content(id = it.id, title = it.title, image = it.image, url = it.url, duration = it.duration,
                            entityType = it.entityType, vertical = it.type, catalogTitle = segment.title)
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
        if (fullScreen) expandBottomSheet()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && PlayerState.isFullScreen()) setFullScreen(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) = handleBusEvent(event)

    override fun onResume() {
        super.onResume()
        BaseApplication.getInstance().setCurrentActivity(this)
        PrefUtils.setAppInForeground(true)
    }

    override fun onDestroy() {
        AppEventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
