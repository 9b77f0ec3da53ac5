/*
 * Holds a fixed set of Compose sizes as read-only properties of one shared object: Dp values for
 * layout spacing and TextUnit values in sp for text. Each property is built once by applying the
 * .dp or .sp extension to an integer literal, so every caller that names a slot gets an equal
 * value. Slots run contiguously for small numbers and then jump to a few larger ones. A size with
 * no slot must be converted inline or added here under a matching name.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * As a Kotlin object, it has one instance. All of its properties are initialised together the
 * first time any member is accessed, and none can be reassigned afterwards.
 */
object ConstantTable {

    /**
     * Each name's number always equals the number it converts, so renaming a slot without changing
     * that number breaks that rule. This run covers 0 through 100 with no gaps.
     */
    val dp0: Dp = 0.dp
    /**
     * Dp compares by value, so arithmetic over slots lands on other slots: dp8 * 2 equals dp16,
     * and dp4 + dp12 also equals dp16.
     */
    val dp1: Dp = 1.dp
    val dp2: Dp = 2.dp
    val dp3: Dp = 3.dp
    val dp4: Dp = 4.dp
    val dp5: Dp = 5.dp
    val dp6: Dp = 6.dp
    val dp7: Dp = 7.dp
    val dp8: Dp = 8.dp
    val dp9: Dp = 9.dp
    val dp10: Dp = 10.dp
    val dp11: Dp = 11.dp
    val dp12: Dp = 12.dp
    val dp13: Dp = 13.dp
    val dp14: Dp = 14.dp
    val dp15: Dp = 15.dp
    val dp16: Dp = 16.dp
    val dp17: Dp = 17.dp
    val dp18: Dp = 18.dp
    val dp19: Dp = 19.dp
    val dp20: Dp = 20.dp
    val dp21: Dp = 21.dp
    val dp22: Dp = 22.dp
    val dp23: Dp = 23.dp
    val dp24: Dp = 24.dp
    val dp25: Dp = 25.dp
    val dp26: Dp = 26.dp
    val dp27: Dp = 27.dp
    val dp28: Dp = 28.dp
    val dp29: Dp = 29.dp
    val dp30: Dp = 30.dp
    val dp31: Dp = 31.dp
    val dp32: Dp = 32.dp
    val dp33: Dp = 33.dp
    val dp34: Dp = 34.dp
    val dp35: Dp = 35.dp
    val dp36: Dp = 36.dp
    val dp37: Dp = 37.dp
    val dp38: Dp = 38.dp
    val dp39: Dp = 39.dp
    val dp40: Dp = 40.dp
    val dp41: Dp = 41.dp
    val dp42: Dp = 42.dp
    val dp43: Dp = 43.dp
    val dp44: Dp = 44.dp
    val dp45: Dp = 45.dp
    val dp46: Dp = 46.dp
    val dp47: Dp = 47.dp
    val dp48: Dp = 48.dp
    val dp49: Dp = 49.dp
    val dp50: Dp = 50.dp
    val dp51: Dp = 51.dp
    val dp52: Dp = 52.dp
    val dp53: Dp = 53.dp
    val dp54: Dp = 54.dp
    val dp55: Dp = 55.dp
    val dp56: Dp = 56.dp
    val dp57: Dp = 57.dp
    val dp58: Dp = 58.dp
    val dp59: Dp = 59.dp
    val dp60: Dp = 60.dp
    val dp61: Dp = 61.dp
    val dp62: Dp = 62.dp
    val dp63: Dp = 63.dp
    val dp64: Dp = 64.dp
    val dp65: Dp = 65.dp
    val dp66: Dp = 66.dp
    val dp67: Dp = 67.dp
    val dp68: Dp = 68.dp
    val dp69: Dp = 69.dp
    val dp70: Dp = 70.dp
    val dp71: Dp = 71.dp
    val dp72: Dp = 72.dp
    val dp73: Dp = 73.dp
    val dp74: Dp = 74.dp
    val dp75: Dp = 75.dp
    val dp76: Dp = 76.dp
    val dp77: Dp = 77.dp
    val dp78: Dp = 78.dp
    val dp79: Dp = 79.dp
    val dp80: Dp = 80.dp
    val dp81: Dp = 81.dp
    val dp82: Dp = 82.dp
    val dp83: Dp = 83.dp
    val dp84: Dp = 84.dp
    val dp85: Dp = 85.dp
    val dp86: Dp = 86.dp
    val dp87: Dp = 87.dp
    val dp88: Dp = 88.dp
    val dp89: Dp = 89.dp
    val dp90: Dp = 90.dp
    val dp91: Dp = 91.dp
    val dp92: Dp = 92.dp
    val dp93: Dp = 93.dp
    val dp94: Dp = 94.dp
    val dp95: Dp = 95.dp
    val dp96: Dp = 96.dp
    val dp97: Dp = 97.dp
    val dp98: Dp = 98.dp
    val dp99: Dp = 99.dp
    val dp100: Dp = 100.dp
    /**
     * Above 100 the run has gaps, and only 119, 150 and 170 have slots. A size of 120 must be
     * written as 120.dp or added here with the name dp120.
     */
    val dp119: Dp = 119.dp
    val dp150: Dp = 150.dp
    /**
     * dp170 is the largest Dp slot, so anything wider has to be converted where it is used.
     */
    val dp170: Dp = 170.dp

    /**
     * All dp slots are read before any sp slot because initialisation follows declaration
     * order. The sp run starts at 1, not 0, so there is no sp0.
     */
    val sp1: TextUnit = 1.sp
    val sp2: TextUnit = 2.sp
    val sp3: TextUnit = 3.sp
    val sp4: TextUnit = 4.sp
    val sp5: TextUnit = 5.sp
    val sp6: TextUnit = 6.sp
    val sp7: TextUnit = 7.sp
    val sp8: TextUnit = 8.sp
    val sp9: TextUnit = 9.sp
    /**
     * TextUnit values keep their sp type when scaled by a factor: sp10 * 1.5f gives 15.sp, which
     * equals sp15.
     */
    val sp10: TextUnit = 10.sp
    val sp11: TextUnit = 11.sp
    val sp12: TextUnit = 12.sp
    val sp13: TextUnit = 13.sp
    val sp14: TextUnit = 14.sp
    val sp15: TextUnit = 15.sp
    val sp16: TextUnit = 16.sp
    val sp17: TextUnit = 17.sp
    val sp18: TextUnit = 18.sp
    val sp19: TextUnit = 19.sp
    val sp20: TextUnit = 20.sp
    val sp21: TextUnit = 21.sp
    val sp22: TextUnit = 22.sp
    val sp23: TextUnit = 23.sp
    val sp24: TextUnit = 24.sp
    val sp25: TextUnit = 25.sp
    val sp26: TextUnit = 26.sp
    val sp27: TextUnit = 27.sp
    val sp28: TextUnit = 28.sp
    val sp29: TextUnit = 29.sp
    val sp30: TextUnit = 30.sp
    val sp31: TextUnit = 31.sp
    val sp32: TextUnit = 32.sp
    val sp33: TextUnit = 33.sp
    val sp34: TextUnit = 34.sp
    val sp35: TextUnit = 35.sp
    val sp36: TextUnit = 36.sp
    val sp37: TextUnit = 37.sp
    val sp38: TextUnit = 38.sp
    val sp39: TextUnit = 39.sp
    val sp40: TextUnit = 40.sp
    val sp41: TextUnit = 41.sp
    val sp42: TextUnit = 42.sp
    val sp43: TextUnit = 43.sp
    val sp44: TextUnit = 44.sp
    val sp45: TextUnit = 45.sp
    val sp46: TextUnit = 46.sp
    val sp47: TextUnit = 47.sp
    val sp48: TextUnit = 48.sp
    val sp49: TextUnit = 49.sp
    /**
     * The contiguous sp run ends here. Sizes 51 through 56 have no slot, and the next and last one
     * is sp57 below.
     */
    val sp50: TextUnit = 50.sp
    /**
     * 57 is the only sp index read beyond 50.
     */
    val sp57: TextUnit = 57.sp

}
