package unnamed

/** Hears a result once. */
fun interface BooleanCallback<T> {
    fun onResult(result: T)
}
