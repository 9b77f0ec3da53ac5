/*
 * A CancellationException that carries an integer generation and the previous single-float
 * animation to whoever catches it.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector1D
import java.util.concurrent.CancellationException

class AnimationCancelledException(
    val generation: Int,
    val previousAnimation: Animation<Float, AnimationVector1D>
) : CancellationException()
