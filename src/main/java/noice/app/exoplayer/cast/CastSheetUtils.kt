package noice.app.exoplayer.cast

import android.os.Bundle
import android.view.View
import unnamed.BottomSheetCastBinding

fun not(value: Boolean): Boolean = !value

/** True for a count that is there and is not 0. */
fun isNonZero(count: Int?): Boolean = count != null && count != 0

/** Shows the view, or takes it out of the layout. */
fun setVisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

object BundleUtils {
    fun putInt(bundle: Bundle, key: String, value: Int) = bundle.putInt(key, value)
}

/** The sheet's progress bar (its id is pb). */
val BottomSheetCastBinding.pb get() = progressBar
