/*
 * Adapts a LazyListItemInfo to ItemInfo, reading index, offset and size from it on every access.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo

class LazyItemInfo(
    private val lazyListItem: LazyListItemInfo,
) : ItemInfo() {
    override val index: Int
        get() = lazyListItem.index

    override val offset: Int
        get() = lazyListItem.offset

    override val size: Int
        get() = lazyListItem.size
}
