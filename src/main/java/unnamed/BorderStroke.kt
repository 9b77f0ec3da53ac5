package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/**
 * Defines a border stroke.
 *
 * @param width the size of the border stroke
 * @param brush the [Brush] to use for the border stroke
 */
class BorderStroke(
    val width: Dp,
    val brush: Brush
) {
    /**
     * Strokes are equal when both width and brush are equal; hashCode uses the same two fields, so
     * equal strokes hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false
        if (width != other.width) return false
        if (brush != other.brush) return false
        return true
    }

    override fun hashCode(): Int {
        return width.hashCode() * 31 + brush.hashCode()
    }

    override fun toString(): String {
        return "BorderStroke(width=$width, brush=$brush)"
    }
}
