/*
 * Draws a loading placeholder: an endless 0-to-1 animation value moves a gradient band, drawn
 * behind the element's content.
 */
package noice.app.ui.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Both ends share the dark shade so that, once the gradient clamps past its range, the rest of the
 * element is that shade.
 */
private val shimmerColors = listOf(Color(0xFF2E2E2E), Color(0xFF4E4E4E), Color(0xFF2E2E2E))

/** Fills the element grey with a lighter band sweeping across it again and again: content still loading. */
fun Modifier.shimmerEffect(): Modifier = composed {
    // Inside composed, each element keeps its own transition. The value runs linearly from 0 to 1
    // in 1200 ms, then restarts.
    val sweep by rememberInfiniteTransition(label = "shimmer")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(1200, easing = LinearEasing)), label = "sweep")
    drawBehind {
        // The band centre moves from -width to 2·width. For width 100, sweep 0 gives gradient
        // -200..0 (off the left), 0.5 centres it at 50, and 1 gives 100..300 (off the right).
        val x = size.width * (3 * sweep - 1)
        drawRect(Brush.linearGradient(shimmerColors, Offset(x - size.width, 0f), Offset(x + size.width, size.height)))
    }
}
