/*
 * Tests small pieces used with Jetpack Compose one at a time. They cover the IntStack and
 * HandleHeap structures, bit-packed sizes, an interval list, and value equality of strokes,
 * selection colours and transformed text. They also cover ripple radius, spring conversion, alpha
 * layers, slider semantics, the dp and sp slots of ConstantTable, and wrappers around lazy items,
 * layers and path effects. The last test covers the API 31 font weight setting and trace sections.
 * Each test builds its objects fresh, and any change to SDK_INT is undone in a finally block.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.DashPathEffect
import android.os.Build
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedSpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTrace
import org.robolectric.util.ReflectionHelpers

/** Robolectric for all: a plain JVM test that touches android.os.Build breaks the later sandboxes. */
@RunWith(RobolectricTestRunner::class)
class ComposePiecesTest {

    @Test
    fun intStackPushesPopsSearchesAndGrows() {
        val stack = IntStack()
        assertTrue(stack.isEmpty)
        // peekOrDefault returns the default on an empty stack instead of failing.
        assertEquals(-1, stack.peekOrDefault(-1))
        // The values are 0, 2, ..., 48, each twice its index, so the top is 48, index 23 holds 46
        // and 20 sits at index 10.
        repeat(25) { stack.push(it * 2) } // past the capacities 10 and 20
        assertEquals(25, stack.size)
        assertEquals(48, stack.peek())
        assertEquals(46, stack.get(23))
        assertEquals(10, stack.indexOf(20))
        assertEquals(-1, stack.indexOf(7))
        // pop returns the top and removes it, so the next peek sees 46.
        assertEquals(48, stack.pop())
        assertEquals(46, stack.peekOrDefault(-1))
        stack.clear()
        assertTrue(stack.isEmpty)
    }

    @Test
    fun handleHeapGivesTheMinimumFirstAndReusesFreedHandles() {
        val heap = HandleHeap()
        // A fixed seed gives the same insertion order on every run.
        val values = (0 until 40).shuffled(java.util.Random(7)) // past the initial 16 slots
        val handles = values.associateWith { heap.insert(it) }
        // Each insert hands back a distinct handle.
        assertEquals(40, handles.values.toSet().size)
        // This removes, by handle, the 14 multiples of 3, leaving 26 values.
        values.filter { it % 3 == 0 }.forEach { heap.remove(handles.getValue(it)) }
        val out = mutableListOf<Int>()
        // Taking the minimum and removing it by handle, again and again, must give the rest in
        // ascending order; -1 works as the empty sign because every value is at least 0.
        while (heap.peek(-1) != -1) heap.peek(-1).let { out += it; heap.remove(handles.getValue(it)) }
        assertEquals((0 until 40).filter { it % 3 != 0 }, out)
        // Once all are removed, a new insert reuses one of the handles handed out before.
        assertTrue(heap.insert(5) in handles.values)
        assertEquals(5, heap.peek(-1))
    }

    @Test
    fun packedSizeReadsWidthHighAndHeightLow() {
        // The high 32 bits hold 3 and the low 32 bits hold 4.
        val size = PackedSize((3L shl 32) or 4L)
        assertEquals(3, size.width)
        assertEquals(4, size.height)
        assertEquals("3 x 4", size.toString())
    }

    @Test
    fun intervalListTracksLowestStartAndHighestEnd() {
        val list = IntervalList()
        assertTrue(list.isEmpty())
        list.addInterval(5, 9)
        list.addInterval(2, 4)
        list.addInterval(6, 12)
        // The bounds span every interval present: 2 to 12 across the three.
        assertEquals(2, list.minStart())
        assertEquals(12, list.maxEnd())
        // Removal takes a new Interval with equal bounds, so intervals match by value.
        list.removeInterval(IntervalList.Interval(2, 4))
        list.removeInterval(IntervalList.Interval(6, 12))
        assertEquals(5, list.minStart())
        assertEquals(9, list.maxEnd())
        // A start above the end is rejected.
        assertThrows(IllegalArgumentException::class.java) { list.addInterval(3, 2) }
    }

    @Test
    fun springSpecConvertsWithItsDampingStiffnessAndThreshold() {
        // The arguments are damping 0.5, stiffness 200 and visibility threshold 0.1.
        val spec = SpringSpec(0.5f, 200f, 0.1f).convert(Float.VectorConverter) as VectorizedSpringSpec
        assertEquals(0.5f, spec.dampingRatio)
        assertEquals(200f, spec.stiffness)
        val (start, end) = AnimationVector1D(0f) to AnimationVector1D(100f)
        fun duration(s: VectorizedSpringSpec<AnimationVector1D>) = s.getDurationNanos(start, end, start)
        // The threshold is not read back directly; instead, a spec built by hand with a 0.1
        // threshold vector must settle from 0 to 100 in the same time.
        assertEquals(duration(VectorizedSpringSpec(0.5f, 200f, AnimationVector1D(0.1f))), duration(spec))
        val plain = SpringSpec<Float>().convert(Float.VectorConverter) as VectorizedSpringSpec
        // The defaults match damping 1, stiffness 1500 and no threshold.
        assertEquals(duration(VectorizedSpringSpec(1f, 1500f, null)), duration(plain))
    }

    /**
     * Checks equal values with equal hashes, and that each other value differs.
     */
    private fun assertValueEquality(value: Any, same: Any, vararg others: Any) {
        assertEquals(value, same)
        assertEquals(value.hashCode(), same.hashCode())
        others.forEach { assertNotEquals(value, it) }
    }

    @Test
    fun borderSelectionColorsAndTransformedTextCompareByValue() {
        val red = SolidColor(Color.Red)
        assertValueEquality(BorderStroke(2.dp, red), BorderStroke(2.dp, SolidColor(Color.Red)),
            BorderStroke(3.dp, red), BorderStroke(2.dp, SolidColor(Color.Blue)))
        assertValueEquality(SelectionColors(Color.Red, Color.Blue), SelectionColors(Color.Red, Color.Blue),
            SelectionColors(Color.Green, Color.Blue), SelectionColors(Color.Red, Color.Green))
        val shifted = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = offset + 1
            override fun transformedToOriginal(offset: Int) = offset - 1
        }
        // Both the text and the offset mapping count, so a different string or mapping makes the
        // value unequal.
        assertValueEquality(TransformedText(AnnotatedString("ab"), OffsetMapping.Identity),
            TransformedText(AnnotatedString("ab"), OffsetMapping.Identity),
            TransformedText(AnnotatedString("abc"), OffsetMapping.Identity), TransformedText(AnnotatedString("ab"), shifted))
    }

    @Test
    fun rippleEndRadiusIsHalfTheDiagonalPlusInsetWhenBounded() {
        // A 30 x 40 size has a diagonal of 50, half of which is 25; the bounded case adds 20 px,
        // which at density 2 is 10 dp.
        assertEquals(25f, Density(2f).getRippleEndRadius(false, Size(30f, 40f)))
        assertEquals(45f, Density(2f).getRippleEndRadius(true, Size(30f, 40f)))
    }

    @Test
    fun alphaLayerIndicatorStartAndCancellationGeneration() {
        // Full opacity returns the plain Modifier with no layer added.
        assertSame(Modifier, Modifier.withAlpha(1f))
        val layer = (Modifier.withAlpha(0.5f) as InspectableValue).inspectableElements.associate { it.name to it.value }
        // A lower alpha gives an inspectable layer with that alpha and clip set.
        assertEquals(0.5f, layer["alpha"])
        assertEquals(true, layer["clip"])
        val indicator = AnimatedIndicatorState(Offset(3f, 4f), 2)
        assertEquals(Offset(3f, 4f), indicator.animatable.value)
        // The indicator starts at its given offset but hidden.
        assertFalse(indicator.isVisible)
        val previous = TargetBasedAnimation(spring(), Float.VectorConverter, 0f, 1f)
        // The exception keeps the generation it was given.
        assertEquals(7, AnimationCancelledException(7, previous).generation)
    }

    @Test
    fun sliderSemanticsClampValueAndDefaultToIndeterminate() {
        // The value 1.5 lies outside 0 to 1 and is clamped to 1, the 4 steps are kept, and
        // descendants' semantics are merged.
        val slider = (Modifier.applySliderSemantics(1.5f, 0f..1f, 4) as SemanticsModifier).semanticsConfiguration
        assertTrue(slider.isMergingSemanticsOfDescendants)
        assertEquals(ProgressBarRangeInfo(1f, 0f..1f, 4), slider[SemanticsProperties.ProgressBarRangeInfo])
        val plain = (Modifier.applySemantics() as SemanticsModifier).semanticsConfiguration
        // With no arguments the progress is indeterminate.
        assertEquals(ProgressBarRangeInfo.Indeterminate, plain[SemanticsProperties.ProgressBarRangeInfo])
    }

    @Test
    fun constantTableSlotsHoldTheirArgumentsDpAndSpValues() {
        // TextUnit is a value class, so sp slots return its raw Long and box-impl turns that back
        // into a TextUnit; dp slots return the raw Float.
        val box = TextUnit::class.java.getMethod("box-impl", Long::class.javaPrimitiveType)
        val slots = ConstantTable::class.java.declaredMethods.filter { it.name.matches(Regex("get(Dp|Sp)\\d+-.+")) }
        // There are exactly 155 such getters.
        assertEquals(155, slots.size)
        slots.forEach {
            // Dropping get plus Dp or Sp, five characters, leaves the number before the dash, so a
            // name like getDp12-suffix yields 12.
            val n = it.name.drop(5).substringBefore('-').toInt()
            val value = it.invoke(ConstantTable)
            if (value is Float) assertEquals(n.dp, Dp(value)) else assertEquals(n.sp, box.invoke(null, value))
        }
    }

    @Test
    fun lazyItemInfoReadsTheItemAndLayersReadTheirContent() {
        val item = object : LazyListItemInfo {
            override val index = 3
            override val key = "k"
            override val offset = 120
            override val size = 40
        }
        val info = LazyItemInfo(item)
        // The wrapper passes on the item's index, offset and size.
        assertEquals(listOf(3, 120, 40), listOf(info.index, info.offset, info.size))
        val on = object : VisibleLayer { override fun enabled() = true }
        val off = object : VisibleLayer { override fun enabled() = false }
        assertSame(on, Layer(on).enabledLayer)
        assertTrue(Layer(on).isLayerEnabled)
        assertNull(Layer(off).enabledLayer)
        assertFalse(Layer(off).isLayerEnabled)
        // A layer is exposed only when the content is a VisibleLayer that is enabled; a disabled
        // layer or other content, such as a String, gives null.
        assertNull(Layer("text").enabledLayer)
        assertFalse(Layer("text").isLayerEnabled)
    }

    @Test
    fun asPathEffectUnwrapsAndroidEffectsAndRejectsOthers() {
        val dash = DashPathEffect(floatArrayOf(4f, 2f), 0f)
        // An Android path effect wrapped in PathEffectWrapper comes back as the same instance.
        assertSame(dash, PathEffectWrapper(dash).asPathEffect())
        // An effect built by Compose is not a PathEffectWrapper, so the cast fails.
        assertThrows(ClassCastException::class.java) { PathEffect.dashPathEffect(floatArrayOf(4f, 2f)).asPathEffect() }
    }

    @Test
    fun fontConfigTakesTheWeightAdjustmentFromApi31AndTraceSectionsBeginAndEnd() {
        val app = RuntimeEnvironment.getApplication()
        val bold = app.createConfigurationContext(Configuration(app.resources.configuration).apply { fontWeightAdjustment = 300 })
        // On the test's own SDK the adjustment of 300 is read from the configuration.
        assertEquals(300, createFontConfig(bold).fontWeightAdjustment)
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            // Below API 31, here R, the adjustment reads 0 even though the configuration still
            // holds 300.
            assertEquals(0, createFontConfig(bold).fontWeightAdjustment)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val token = TraceSections.beginSection("load")
        // beginSection pushes the name and returns the token that endSection takes.
        assertEquals("load", ShadowTrace.getCurrentSections().peek())
        TraceSections.endSection(token)
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
        // Ended sections move to ShadowTrace's list of previous ones.
        assertTrue("load" in ShadowTrace.getPreviousSections())
    }
}
