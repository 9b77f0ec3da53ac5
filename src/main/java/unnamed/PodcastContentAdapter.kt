/*
 * Shows Content items as RecyclerView rows and turns each row's play button into a player control.
 * onCreateViewHolder builds a ContentCell and keeps it in one shared field. onBindViewHolder
 * points that cell at the holder being bound before binding, so binding relies on a holder having
 * been created first. A tap on the item already loaded toggles playback, while a tap on another
 * item launches the player with it and marks it playing and loading.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import noice.app.R
import noice.app.model.ExtraData
import noice.app.modules.podcast.model.Content

class PodcastContentAdapter(
    recyclerView: RecyclerView,
    dataSet: java.util.ArrayList<Content>,
    callbacks: BaseListAdapter.AdapterCallbacks<Content>?,
    private val entityType: String,
    private val clickListener: ItemClickListener<Content>,
    private var pageSource: String,
    private val queueTitle: String = "",
    private val mContext: Context,
    private var extraData: ExtraData? = null,
) :
    BaseListAdapter<Content>(recyclerView, dataSet, callbacks) {
    /**
     * Replaced on every onCreateViewHolder call; it is lateinit, so reading it before any holder
     * is created throws.
     */
    private lateinit var contentCell: ContentCell

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataSet[position] != null) {
            contentCell.viewHolder = holder as ContentCell.ContentViewHolder
            contentCell.bind(dataSet[position], clickListener)
            contentCell.viewHolder.playButton.setOnClickListener {
                val context = it.context
                val activity = DialogUtils.resolveContext(context)
                // During an ad the tap only shows a toast and returns, leaving playback untouched.
                if (PlayerState.isAdPlaying()) {
                    activity.getString(R.string.playback_will_resume_after_ad).let { it1 ->
                        DialogUtils.showToast(activity, it1)
                    }
                    return@setOnClickListener
                }
                var isCurrentContent: Boolean =
                    PlayerState.currentContentId() == dataSet[position]?.id
                if (isCurrentContent) {
                    // Tapping the content that is already loaded toggles playback
                    val playerActivity = DialogUtils.getPlayerActivity(it.context)
                    // A missing player activity counts as not playing, so that case passes true
                    // just like a stopped service.
                    if (playerActivity != null && playerActivity.isServicePlaying()) {
                        PlayerLauncher.PlayerLaunchRequest()
                            .controlPlayback(activity, false)
                    } else {
                        PlayerLauncher.PlayerLaunchRequest()
                            .controlPlayback(activity, true)
                    }
                } else {
                    // Launches with autoplay and a page size of 20, carrying this adapter's extra
                    // data, page source and queue title.
                    dataSet[position]
                        ?.let { content ->
                            PlayerLauncher.PlayerLaunchRequest(
                            )
                                .setContent(MediaItemMapper.map(content))
                                .setExtraData(extraData)
                                .setPageSource(pageSource)
                                .setQueueTitle(queueTitle)
                                .setAutoPlay(true).setPageSize(20).launch(activity)
                            // Flags are set only after launch is requested, before notifyItemChanged(position).
                            dataSet[position]?.setPlaying(true)
                            dataSet[position]?.setLoading(true)
                            // Redraws the row so the cell picks up the playing and loading flags
                            // just set.
                            notifyItemChanged(position)
                        }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        contentCell = ContentCell(parent.context, entityType, "Collection", "Collection_Page")
        contentCell.extraData = extraData
        return contentCell.viewHolder
    }

}
