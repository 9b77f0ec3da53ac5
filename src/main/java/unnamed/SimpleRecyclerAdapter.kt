package unnamed

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are one data-bound layout: each row's binding gets its item as the variable ITEM.
 * The items come from the screen's binding (setItems); a row click goes to the listener.
 */
class SimpleRecyclerAdapter<T>(
    private val layoutId: Int,
    private val listener: OnItemClickListener<T>? = null
) : RecyclerView.Adapter<SimpleRecyclerAdapter.Holder>() {
    private var items: List<T> = emptyList()

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<T>?) {
        this.items = items.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.setVariable(ITEM, item)
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    companion object {
        /** The data-binding variable id of a row's item. */
        const val ITEM = 1
    }
}

/** Space between the items of a list. */
class SpacingItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacePx
    }
}
