package unnamed

import androidx.compose.ui.graphics.PathEffect

/** A Compose [PathEffect] that holds an Android one, for Canvas and Paint. */
class PathEffectWrapper(private val nativeEffect: android.graphics.PathEffect) : PathEffect {
    fun toPathEffect(): android.graphics.PathEffect = nativeEffect
}
