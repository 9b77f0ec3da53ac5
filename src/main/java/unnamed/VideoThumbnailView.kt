/*
 * Shows a video thumbnail that fills its parent's width and opens a video player when tapped: bind
 * loads two image URLs built from the content's video id and installs a click listener, which
 * starts VideoPlayerActivity with the video id and source as extras. The view wraps itself in a
 * RecyclerView ViewHolder so it can serve as a list item.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import noice.app.R
import noice.app.model.ExtraData
import noice.app.modules.dashboard.model.HomeContent
import noice.app.modules.themedpages.fragment.VideoPlayerActivity

class VideoThumbnailView(context: Context) : FrameLayout(context) {

    private lateinit var ctx: Context
    private lateinit var binding: ThumbnailBinding
    var extraData: ExtraData? = null
    lateinit var viewHolder: ViewHolder

    init {
        init(context)
    }

    private fun init(context: Context) {
        ctx = context
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflates with attachToParent true, so the layout becomes a child of this FrameLayout.
        binding = ThumbnailBinding.inflate(LayoutInflater.from(ctx), this, true)
        viewHolder = ViewHolder(this)
    }

    fun bind(contentItem: HomeContent, source: String?) {
        // The two URLs differ only in the file name after the video id; the second is passed as
        // thumbnailUrl.
        val thumbnail = "https://img.youtube.com/vi/${contentItem.videoId}/hq720.jpg"
        val thumbnailOriginal = "https://img.youtube.com/vi/${contentItem.videoId}/maxresdefault.jpg"

        ImageLoaders.load(
            view = binding.thumbnail,
            url = thumbnail,
            placeholder = R.drawable.ic_thumb_default,
            thumbnailUrl = thumbnailOriginal,
        )

        // Each bind replaces the previous listener, so a reused view opens the latest content.
        viewHolder.itemView.setOnClickListener {
            onThumbnailClick(this, contentItem, source)
        }
    }

    private fun onThumbnailClick(thumbnailView: VideoThumbnailView, data: HomeContent, source: String?) {
        val context = thumbnailView.binding.thumbnail.context
        val intent = Intent(context, VideoPlayerActivity::class.java)
        intent.putExtra("video_id", data.videoId)
        intent.putExtra("source", source)
        thumbnailView.binding.container.context.startActivity(intent)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
