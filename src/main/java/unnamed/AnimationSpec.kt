package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

/** An animation spec that turns into Compose's vectorized spec through a converter (see [SpringSpec]). */
interface AnimationSpec<T> {
    fun <V : AnimationVector> convert(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V>
}

/** Compose's converter applied to a value that may be null; null stays null. */
fun <T, V : AnimationVector> TwoWayConverter<T, V>.toVector(value: T?): V? = value?.let(convertToVector)
