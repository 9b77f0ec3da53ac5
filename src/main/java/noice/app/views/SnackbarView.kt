package noice.app.views

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The app's message bar: a message shown over the bottom of a screen, a margin above it. */
class SnackbarView private constructor() {
    class Builder {
        private var rootView: View? = null
        private var margin = 0
        private var message = ""

        fun setRootView(view: View) = apply { rootView = view }

        fun setMargin(px: Int) = apply { margin = px }

        fun setMessage(text: String) = apply { message = text }

        // The same builder under the player screen's names.
        fun setView(view: View) = setRootView(view)

        fun setText(text: String) = setMessage(text)

        fun show() {
            val view = rootView ?: return
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply { this.view.translationY = -margin.toFloat() }.show()
        }
    }
}
