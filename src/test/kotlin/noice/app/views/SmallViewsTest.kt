/*
 * Builds an EqualizerView from attributes inside a shown activity window and checks that it starts
 * and stops its Lottie child and replaces that child when the left margin changes. It also checks
 * that AudiobookCopyView inflates its binding into itself.
 */
package noice.app.views

import android.app.Activity
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import noice.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.until

@RunWith(RobolectricTestRunner::class)
class SmallViewsTest {
    @Test
    fun equalizerStartsStopsAndRebuildsOnMarginChangeAndCopyViewInflates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric leaves the window hidden, and Lottie plays only in a shown window.
        activity.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        // The attributes set a height of 20 px, a left margin of 3 px and a red panel colour.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.eqHeight, "20px")
            .addAttribute(R.attr.eqMarginLeft, "3px").addAttribute(R.attr.eqPanelColor, "#ff0000").build()
        val equalizer = EqualizerView(activity, attrs)
        activity.setContentView(equalizer)
        val first = equalizer.getChildAt(0) as LottieAnimationView
        // until polls, so isAnimating is checked only once the composition has loaded and the
        // drawable is visible.
        until { first.composition != null && first.drawable.isVisible }
        equalizer.startAnimation()
        assertTrue(first.isAnimating)
        equalizer.stopAnimation()
        assertFalse(first.isAnimating)

        // The single child is replaced, not updated: the new one has height 20, left margin 7 and
        // right margin 1.
        equalizer.setMarginLeft(7)
        assertEquals(1, equalizer.childCount)
        val second = equalizer.getChildAt(0)
        assertNotSame(first, second)
        val params = second.layoutParams as LinearLayout.LayoutParams
        assertEquals(listOf(20, 7, 1), listOf(params.height, params.leftMargin, params.rightMargin))

        val copy = AudiobookCopyView(activity, null)
        // The binding's root is attached to the view itself.
        assertSame(copy, copy.binding.root.parent)
        assertEquals(activity.getString(R.string.audiobook_copy), copy.binding.root.text)
    }
}
