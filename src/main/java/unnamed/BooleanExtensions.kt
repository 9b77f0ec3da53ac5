package unnamed

/** True only for true: null counts as false. */
fun Boolean?.isTrue(): Boolean = this == true

/** The same, read as a property. */
val Boolean?.isTrue: Boolean @JvmName("isTrueProperty") get() = this == true

fun Boolean?.isFalse(): Boolean = this == false

fun Boolean?.orFalse(): Boolean = this ?: false
