package unnamed

fun PathEffect.asPathEffect(): android.graphics.PathEffect {
    // The unchecked cast throws ClassCastException for any PathEffect that is not a
    // PathEffectWrapper.
    return (this as PathEffectWrapper).toPathEffect()
}
