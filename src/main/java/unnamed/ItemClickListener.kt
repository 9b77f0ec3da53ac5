package unnamed

/** A click on an item; tag tells which control of it was clicked. */
interface ItemClickListener<T> {
    fun onClick(item: T, tag: Int)
}
