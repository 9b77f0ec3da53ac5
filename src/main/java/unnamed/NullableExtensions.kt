package unnamed

/** Runs the block with the value when there is one. */
fun <T> T?.observe(block: (T) -> Unit) {
    if (this != null) block(this)
}
