package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import noice.app.R

/**
 * Covers its screen while it loads (a spinner over the given background), and when loading failed
 * shows the error with a retry button. Hidden until asked.
 */
class ErrorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        inflate(context, R.layout.error_view, this)
        isVisible = false
    }

    private val progress: View = findViewById(R.id.errorProgress)
    private val message: TextView = findViewById(R.id.errorMessage)
    private val retry: View = findViewById(R.id.errorRetry)

    fun showLoading() = show(loading = true)

    fun hideLoading() = hide()

    /** Shows loading again, until hide() or showError(). */
    fun reset() = showLoading()

    fun hide() {
        isVisible = false
    }

    fun setLayoutBackground(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

    /** Shows the message (a general one when it is null); the screen's tag and the key go to the log. */
    fun showError(message: String?, tag: String, extraKey: String?) {
        Log.w(tag, "Loading failed: $extraKey")
        this.message.text = message ?: context.getString(R.string.error_loading)
        show(loading = false)
    }

    fun setOnReturnClick(onClick: () -> Unit) = retry.setOnClickListener { onClick() }

    private fun show(loading: Boolean) {
        isVisible = true
        progress.isVisible = loading
        message.isVisible = !loading
        retry.isVisible = !loading
    }
}
