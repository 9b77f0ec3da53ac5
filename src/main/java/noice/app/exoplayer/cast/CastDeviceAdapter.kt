/*
 * Binds a list of media router routes, passed in by the caller, to text rows. The list is read at
 * each bind and count, so changes to it show only after the caller notifies the adapter.
 */
package noice.app.exoplayer.cast

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import noice.app.R

/** One row per cast device, with its name; a tap on a row hands its route to onClick. */
class CastDeviceAdapter(
    private val routes: ArrayList<MediaRouter.RouteInfo>,
    private val onClick: (MediaRouter.RouteInfo) -> Unit
) : RecyclerView.Adapter<CastDeviceAdapter.Holder>() {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cast_device, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val route = routes[position]
        holder.name.text = route.name
        /**
         * The listener is set again on each bind, so a recycled row hands over its current route.
         */
        holder.name.setOnClickListener { onClick(route) }
    }

    override fun getItemCount() = routes.size
}
