package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/** Covers its screen while it loads: a spinner over the given background. */
class ErrorView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isVisible = false
    }

    fun showLoading() {
        isVisible = true
    }

    fun hideLoading() {
        isVisible = false
    }

    fun setLayoutBackground(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))
}
