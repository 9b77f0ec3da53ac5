/*
 * Shows a text hint in a PopupWindow dropped below an anchor view. The Builder collects the text
 * and a dismiss callback, build wraps the text in a TextView, and show and remove open and close
 * the popup.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A hint bubble under a view; a tap on it or outside it dismisses it. */
class HintTooltip private constructor(private val popup: PopupWindow, private val anchor: View) {
    fun show() = popup.showAsDropDown(anchor)

    fun remove() = popup.dismiss()

    class Builder(private val activity: AppCompatActivity, private val anchor: View) {
        private var text = ""
        private var onDismiss: () -> Unit = {}

        fun setText(text: String) = apply { this.text = text }

        /** Dismissed by a tap, inside or out. */
        fun withDefaults() = this

        fun setOnDismissListener(listener: () -> Unit) = apply { onDismiss = listener }

        fun build(): HintTooltip {
            // The padding values are raw pixels.
            val view = TextView(activity).apply { text = this@Builder.text; setPadding(24, 16, 24, 16) }
            // The popup is not focusable and is touchable outside, and every dismissal, whether by
            // tap or by remove, runs the callback.
            val popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
                isOutsideTouchable = true
                setOnDismissListener { onDismiss() }
            }
            view.setOnClickListener { popup.dismiss() }
            return HintTooltip(popup, anchor)
        }
    }
}
