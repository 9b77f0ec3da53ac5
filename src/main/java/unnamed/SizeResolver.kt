package unnamed

import coil.size.Size

/** Says whether a size is valid and whether hardware bitmaps may be used. */
internal abstract class SizeResolver {
    abstract fun isValid(size: Size): Boolean

    abstract fun isHardwareAllowed(): Boolean
}
