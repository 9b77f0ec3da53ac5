/*
 * Builds a FontConfig from the system font weight adjustment on API S and later, and from zero on
 * older versions.
 */
package unnamed

import android.content.Context
import android.os.Build

fun createFontConfig(context: Context): FontConfig {
    val adjustment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        context.resources.configuration.fontWeightAdjustment
    } else {
        0
    }
    return FontConfig(adjustment)
}
