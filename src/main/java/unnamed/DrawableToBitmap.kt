/*
 * Renders a Drawable into a Bitmap of a requested config and size: a BitmapDrawable's own bitmap
 * is returned as is when its config matches and its scale passes the exactness check, and
 * otherwise the drawable is drawn onto a new bitmap sized by ScaleCalculator's multiplier. Target
 * dimensions come from the drawable when the requested size is original, else from the size
 * converted for the scale.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import kotlin.math.roundToInt

internal object DrawableToBitmap {

    fun toBitmap(
        drawable: Drawable,
        config: Bitmap.Config,
        size: Size,
        scale: Scale,
        allowInexactSize: Boolean
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // With allowInexactSize true only the config must match.
            if (bitmap.isConfigMatching(config) && isScaleExact(allowInexactSize, bitmap, size, scale)) {
                return bitmap
            }
        }

        val safeDrawable = drawable.mutate()
        // A drawable with no intrinsic size on a side (0 or below) is treated as 512 pixels on
        // that side.
        val safeWidth = safeDrawable.width.takeIf { it > 0 } ?: 512
        val safeHeight = safeDrawable.height.takeIf { it > 0 } ?: 512

        val dstWidth = if (size.isOriginal) safeWidth else size.width.toPx(scale)
        val dstHeight = if (size.isOriginal) safeHeight else size.height.toPx(scale)
        val multiplier = ScaleCalculator.computeScale(
            srcWidth = safeWidth,
            srcHeight = safeHeight,
            dstWidth = dstWidth,
            dstHeight = dstHeight,
            scale = scale
        )

        // Each side is the source size times the multiplier, rounded; for example 512 with a
        // multiplier of 0.5 gives 256.
        val bitmap = Bitmap.createBitmap(
            safeWidth.times(multiplier).roundToInt(),
            safeHeight.times(multiplier).roundToInt(),
            config.normalize()
        )
        // setBounds updates the drawable's bounds in place, so copy the old values to restore them afterwards
        val oldBounds = safeDrawable.bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom
        // Bounds cover the whole bitmap so the drawing fills it.
        safeDrawable.setBounds(0, 0, bitmap.width, bitmap.height)
        safeDrawable.draw(Canvas(bitmap))
        safeDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }

    private fun Bitmap.isConfigMatching(config: Bitmap.Config) = this.config == config.normalize()

    private fun isScaleExact(allowInexactSize: Boolean, bitmap: Bitmap, dstSize: Size, scale: Scale): Boolean {
        if (allowInexactSize) return true
        val dstWidth = if (dstSize.isOriginal) bitmap.width else dstSize.width.toPx(scale)
        val dstHeight = if (dstSize.isOriginal) bitmap.height else dstSize.height.toPx(scale)
        val multiplier = ScaleCalculator.computeScale(bitmap.width, bitmap.height, dstWidth, dstHeight, scale)
        // Exact only when no rescaling would be needed, that is when the multiplier is exactly
        // 1.0.
        return multiplier == 1.0
    }
}
