/*
 * Wraps the modifier in a clipped graphics layer unless alpha is exactly 1.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.withAlpha(alpha: Float): Modifier = if (alpha != 1f) {
    graphicsLayer(alpha = alpha, clip = true)
} else {
    this
}
