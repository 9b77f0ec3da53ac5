/*
 * Holds an indicator's animated offset, a last position and index, and a visibility flag; only the
 * flag is Compose state, so only its changes trigger recomposition.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset

class AnimatedIndicatorState(position: Offset, currentIndex: Int) {
    /**
     * Starts at the constructor position; later writes to position do not move it.
     */
    val animatable: Animatable<Offset, AnimationVector2D> = Animatable(position, Offset.VectorConverter)
    private val visible = mutableStateOf(false)
    var position : Offset = position
    var currentIndex : Int = currentIndex
    var isVisible : Boolean
        get() = visible.value
        set(value) {
            visible.value = value
        }
}
