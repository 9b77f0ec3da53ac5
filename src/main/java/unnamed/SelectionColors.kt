/*
 * Pairs a selection handle color with a selection background color and compares them by value.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class SelectionColors(
    val selectionHandleColor: Color,
    val selectionBackgroundColor: Color,
) {
    /**
     * Two instances are equal when both colors match, and hashCode combines the same two colors so
     * equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false

        if (selectionHandleColor != other.selectionHandleColor) return false
        if (selectionBackgroundColor != other.selectionBackgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectionHandleColor.hashCode()
        result = 31 * result + selectionBackgroundColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectionColors(" +
            "selectionHandleColor=$selectionHandleColor, " +
            "selectionBackgroundColor=$selectionBackgroundColor" +
            ")"
    }
}
