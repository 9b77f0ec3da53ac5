package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedSpringSpec

/**
 * [SpringSpec] animates between values using a spring that is configurable
 * via its [dampingRatio] and [stiffness].
 *
 * @param dampingRatio damping ratio of the spring.
 * @param stiffness stiffness of the spring.
 * @param visibilityThreshold threshold at which the animated value counts as settled;
 * converted to a vector for the vectorized spec.
 */
class SpringSpec<T>(
    val dampingRatio: Float = 1f,
    val stiffness: Float = 1500f,
    val visibilityThreshold: T? = null
) : AnimationSpec<T> {
    /**
     * A null visibilityThreshold is passed to toVector unchanged.
     */
    override fun <V : AnimationVector> convert(
        converter: TwoWayConverter<T, V>
    ): VectorizedSpringSpec<V> =
        VectorizedSpringSpec(
            dampingRatio,
            stiffness,
            converter.toVector(visibilityThreshold)
        )

    /**
     * Type arguments are not compared, so specs with equal fields are equal whatever T is.
     */
    override fun equals(other: Any?): Boolean {
        return (other is SpringSpec<*>) &&
            other.dampingRatio == dampingRatio &&
            other.stiffness == stiffness &&
            other.visibilityThreshold == visibilityThreshold
    }

    /**
     * Hashes the same three fields equals compares, so equal specs hash alike; a null threshold
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = visibilityThreshold?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }
}
