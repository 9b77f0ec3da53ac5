package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import noice.app.model.ExoNotificationData
import noice.app.modules.radio.model.Radio
import noice.app.player.models.PlayerEvent

/** A list of one-line rows: each item's text; a tap goes to onClick. */
open class RowAdapter<T>(private val items: () -> List<T>, private val text: (T) -> CharSequence?, private val onClick: (T) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items()[position]
        (holder.itemView as TextView).text = text(item)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** The player's "up next": the queue after the item that plays; a tap plays that item. */
class QueueAdapter(context: Context, listener: ClickListener<ExoNotificationData>) :
    RowAdapter<ExoNotificationData>({ QueueManager.getQueue().drop(1) }, { it.getTitle() }, { listener.onClick(it) }) {
    fun refreshQueue() = notifyDataSetChanged()
}

/** The radio channels; a tap plays that radio. */
class RadioAdapter(radios: ArrayList<Radio>, entityType: String, pageSource: String) : RowAdapter<Radio>({ radios }, { it.title }, { radio ->
    val item = ExoNotificationData(radio.id, radio.streamUrl.orEmpty(), radio.title, "", radio.image, entityType, pageSource, 0L, 0L,
        vertical = "radio", isRadio = true, catalogId = radio.id, catalogTitle = radio.title)
    PlayerEvent("PLAY_REQUEST_EVENT", PlayRequest(arrayListOf(item))).send()
})
