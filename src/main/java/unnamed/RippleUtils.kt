package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal val BoundedRippleInset = 10.dp

/**
 * Calculate the end (outer) radius for the ripple: half the diagonal of [size], plus
 * [BoundedRippleInset] when [bounded] is true.
 */
internal fun Density.getRippleEndRadius(bounded: Boolean, size: Size): Float {
    // Half the diagonal; for a 30x40 size the diagonal is 50 and the radius 25.
    val radius: Float = Offset(size.width, size.height).getDistance() / 2 // radius should be half of the diagonal
    // Bounded ripples add 10.dp, converted to pixels with this density.
    return if (bounded) (radius + BoundedRippleInset.toPx()) else radius
}

/**
 * Calculate the start radius of the ripple, given a surface [size].
 */
internal fun getRippleStartRadius(size: Size): Float = 0.3f * maxOf(size.width, size.height)
