package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import noice.app.R
import noice.app.model.ExtraData
import noice.app.modules.podcast.model.Content

/** One content row of a list (layout item_content): picture, title, catalog and a play button. */
class ContentCell(context: Context, entityType: String, source: String, page: String) {
    var viewHolder = ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_content, null))
    var extraData: ExtraData? = null

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.contentImage)
        val title: TextView = view.findViewById(R.id.contentTitle)
        val subtitle: TextView = view.findViewById(R.id.contentSubtitle)
        val playButton: Button = view.findViewById(R.id.playButton)
    }

    /** Shows the content; a tap on the row goes to the listener. */
    fun bind(content: Content, listener: ItemClickListener<Content>) {
        viewHolder.title.text = content.title
        viewHolder.subtitle.text = content.catalogTitle
        viewHolder.playButton.setText(if (content.isPlaying) R.string.pause else R.string.play)
        ImageUtils.loadImage(viewHolder.image, content.image, false, R.drawable.ic_thumb_default, null)
        viewHolder.itemView.setOnClickListener { listener.onClick(content, viewHolder.bindingAdapterPosition) }
    }
}

// The setter forms in which the lists write a content's play state.
fun Content.setPlaying(playing: Boolean) {
    isPlaying = playing
}

fun Content.setLoading(loading: Boolean) {
    isLoading = loading
}
