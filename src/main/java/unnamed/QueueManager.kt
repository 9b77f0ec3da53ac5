package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.google.android.exoplayer2.MediaItem
import noice.app.enums.Priority
import noice.app.model.ExoNotificationData
import noice.app.player.models.PlayerEvent

/** The play queue: its head plays, the rest follow in order. Its list tells listeners of each change. */
object QueueManager {
    private val items = ObservableArrayList<ExoNotificationData>()

    fun getItems(): ObservableArrayList<ExoNotificationData> = items

    fun getCurrentItem(): ExoNotificationData? = items.firstOrNull()

    /** The same list and head under the player screen's names. */
    fun getQueue(): List<ExoNotificationData> = items

    fun getFirstItem(): ExoNotificationData? = items.firstOrNull()

    fun getById(contentId: String?): ExoNotificationData? = items.firstOrNull { it.id == contentId }

    /** A request is queued when its first item is an entry of the queue (the same entry). */
    fun isQueued(request: PlayRequest?): Boolean = indexOf(request) >= 0

    /** Plays a queued entry: the entries before it are skipped, so it becomes the head. */
    fun playQueued(request: PlayRequest?) {
        repeat(indexOf(request).coerceAtLeast(0)) { removeItem(0) }
        setPriority(0, Priority.PLAYING)
        notifyChanged()
    }

    private fun indexOf(request: PlayRequest?): Int {
        val uniqueId = request?.items?.firstOrNull()?.getUniqueId() ?: return -1
        return items.indexOfFirst { it.getUniqueId() == uniqueId }
    }

    /** Adds the item at the end, unless the queue is full (MAX_SIZE); says whether it was added. */
    fun addToManualQueue(item: ExoNotificationData): Boolean {
        if (items.size >= MAX_SIZE) return false
        items.add(item)
        notifyChanged()
        return true
    }

    const val MAX_SIZE = 50

    /** Plays these items: they replace the queue, the first at its head. */
    fun setQueue(newItems: List<ExoNotificationData>) {
        items.clear()
        items.addAll(newItems)
        setPriority(0, Priority.PLAYING)
        PlayerEvent("QUEUE_INITIALISED").send()
    }

    /** Loads the queue again, so each item's source is made anew. */
    fun refreshQueue() {
        val copy = ArrayList(items)
        items.clear()
        items.addAll(copy)
    }

    fun setPriority(index: Int, priority: Priority) {
        items.getOrNull(index)?.priority = priority.type
    }

    fun removeItem(index: Int) {
        if (index in items.indices) items.removeAt(index)
    }

    fun notifyChanged() = PlayerEvent("QUEUE_UPDATE").send()

    fun findByMediaId(mediaId: String): ExoNotificationData? = items.firstOrNull { it.id == mediaId }

    /** The queue entry a media item was made from (by its unique id). */
    fun findByMediaItem(mediaItem: MediaItem?): ExoNotificationData? {
        val uniqueId = mediaItem?.mediaMetadata?.extras?.getString("MEDIA_UNIQUE_ID") ?: return null
        return items.firstOrNull { it.getUniqueId() == uniqueId }
    }
}

/**
 * Told of each change to the queue at a position of the playback window (the head and the next
 * item): an insertion or replacement, or a removal.
 */
abstract class QueueChangeListener : ObservableList.OnListChangedCallback<ObservableList<ExoNotificationData>>() {
    abstract fun onQueueChanged(position: Int, isRemoved: Boolean)

    override fun onChanged(sender: ObservableList<ExoNotificationData>) {}

    override fun onItemRangeChanged(sender: ObservableList<ExoNotificationData>, start: Int, count: Int) =
        window(start, count).forEach { onQueueChanged(it, false) }

    override fun onItemRangeInserted(sender: ObservableList<ExoNotificationData>, start: Int, count: Int) =
        window(start, count).forEach { onQueueChanged(it, false) }

    override fun onItemRangeMoved(sender: ObservableList<ExoNotificationData>, from: Int, to: Int, count: Int) {}

    override fun onItemRangeRemoved(sender: ObservableList<ExoNotificationData>, start: Int, count: Int) =
        window(start, count).forEach { onQueueChanged(start, true) }

    private fun window(start: Int, count: Int) = (start until start + count).filter { it < WINDOW }

    private companion object {
        const val WINDOW = 2
    }
}
