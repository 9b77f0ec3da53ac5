package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.pxOrElse

/** The multiplier that fits (FIT) or fills (FILL) a source size into a destination size. */
internal object ScaleCalculator {
    fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double =
        DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
}

/** The pixels of a dimension; an undefined one leaves the multiplier to the other side. */
internal fun Dimension.toPx(scale: Scale): Int =
    pxOrElse { if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE }

/** A bitmap drawable's bitmap size, else the intrinsic size (-1 when there is none). */
internal val Drawable.width: Int
    get() = (this as? BitmapDrawable)?.bitmap?.width ?: intrinsicWidth

internal val Drawable.height: Int
    get() = (this as? BitmapDrawable)?.bitmap?.height ?: intrinsicHeight

/** Hardware bitmaps cannot be drawn into, so they are made as ARGB_8888. */
internal fun Bitmap.Config.normalize(): Bitmap.Config =
    if (this == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else this
