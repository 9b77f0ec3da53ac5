package unnamed

/** One laid-out item of a list, as a snapping fling reads it (see [LazyItemInfo]). */
abstract class ItemInfo {
    abstract val index: Int
    abstract val offset: Int
    abstract val size: Int
}
