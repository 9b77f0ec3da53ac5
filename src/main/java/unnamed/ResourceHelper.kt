/*
 * Both lookups go through ContextCompat, which applies the context's theme where the platform
 * supports it.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Reads drawables and colours of the app's resources. */
object ResourceHelper {
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * An unknown colour id throws Resources.NotFoundException instead of returning a value.
     */
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
