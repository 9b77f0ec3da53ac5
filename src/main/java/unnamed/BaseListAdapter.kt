package unnamed

import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/** The base of the app's list adapters: a row per entry of the data set. */
abstract class BaseListAdapter<T>(
    recyclerView: RecyclerView,
    protected val dataSet: ArrayList<T>,
    callbacks: AdapterCallbacks<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What a list's screen hears from its adapter. */
    interface AdapterCallbacks<T>

    override fun getItemCount(): Int = dataSet.size
}
