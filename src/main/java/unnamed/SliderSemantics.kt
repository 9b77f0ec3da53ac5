package unnamed

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

/** The value, range and steps a slider reports to accessibility services. */
class SliderSemantics(val value: Float, val valueRange: ClosedFloatingPointRange<Float>, val steps: Int = 0) {
    companion object {
        /** No known position, as Compose's [ProgressBarRangeInfo.Indeterminate]. */
        fun defaultInfo() = SliderSemantics(0f, 0f..0f)
    }
}

fun setSliderSemantics(receiver: SemanticsPropertyReceiver, info: SliderSemantics) {
    receiver.progressBarRangeInfo = ProgressBarRangeInfo(info.value, info.valueRange, info.steps)
}
