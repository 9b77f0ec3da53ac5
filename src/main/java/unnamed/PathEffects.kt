/*
 * Unwraps a Compose PathEffect to the Android one; any other receiver type throws
 * ClassCastException.
 */
package unnamed

import androidx.compose.ui.graphics.PathEffect

fun PathEffect.asPathEffect(): android.graphics.PathEffect {
    return (this as PathEffectWrapper).toPathEffect()
}
