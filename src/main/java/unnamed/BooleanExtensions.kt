package unnamed

/** True only for true: a null or false Boolean? is not. Callers use both the function and the property. */
fun Boolean?.isTrue(): Boolean = this == true

val Boolean?.isTrue: Boolean @JvmName("isTrueProperty") get() = this == true
