package unnamed

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.view.View

/** A link inside a text: a click goes to onSpanClick. */
abstract class CustomClickableSpan : ClickableSpan() {
    abstract fun onSpanClick(widget: View)

    override fun onClick(widget: View) = onSpanClick(widget)
}

/** Makes the clickable spans of a text receive clicks. */
object CustomLinkMovementMethod {
    fun getInstance(): MovementMethod = LinkMovementMethod.getInstance()
}
