/*
 * Modifier helpers that merge child semantics into one node and describe it as a slider, with
 * default info or a given value and range.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

fun Modifier.applySemantics(): Modifier {
    return semantics(mergeDescendants = true, properties = {
        setSliderSemantics(this, SliderSemantics.defaultInfo())
    })
}

fun Modifier.applySliderSemantics(value:Float, valueRange: ClosedFloatingPointRange<Float> = 0f..1f, steps:Int=0): Modifier {
    // The value is clamped to the range, so 1.4 in 0..1 is reported as 1.
    return semantics(mergeDescendants = true, properties = {
        setSliderSemantics(this, SliderSemantics(value = value.coerceIn(valueRange), valueRange = valueRange, steps = steps))
    })
}
