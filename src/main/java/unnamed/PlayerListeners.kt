package unnamed

/** A click on an item; onClickWithEvent also says which control (88 = the positive button). */
interface ClickListener<T> {
    fun onClick(item: T) {}

    fun onClickWithEvent(item: T, eventId: Int) {}
}

/** The result of loading a picture. */
interface ImageLoadListener<T> {
    fun onResult(result: T)
}

/** Told once the media service is ready. */
fun interface ServiceStartListener {
    fun onServiceStarted()
}
