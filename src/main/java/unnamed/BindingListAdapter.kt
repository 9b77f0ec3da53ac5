/*
 * Adapts a list to RecyclerView rows, each inflated with data binding from a single layout. Each
 * row binds its item to a fixed binding variable and reports clicks to an optional listener. The
 * list and callbacks are also passed on to BaseListAdapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

open class BindingListAdapter<T>(
    rcItemList: RecyclerView,
    list: ArrayList<T>,
    callbacks: BaseListAdapter.AdapterCallbacks<T>?,
    @LayoutRes private val layoutId: Int,
    private val listener: OnItemClickListener<T>?
) : BaseListAdapter<T>(rcItemList, list, callbacks) {

    /**
     * Rows are bound from the list object given to the constructor, so every bound position must
     * be valid in it.
     */
    private var items: ArrayList<T> = list

    class BindingViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Any) {
            // 28 is the data-binding variable id the item is bound to
            binding.setVariable(28, item)
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BindingViewHolder) {
            // A null item is skipped entirely, so the holder keeps whatever binding and click
            // listener it had before.
            items[position]?.let { item ->
                with(holder.itemView) {
                    // The click listener is set again on every bind, so a recycled row reports its
                    // current item.
                    setOnClickListener { listener?.onItemClick(item) }
                    holder.bind(item)
                }
            }
        }
    }
}
