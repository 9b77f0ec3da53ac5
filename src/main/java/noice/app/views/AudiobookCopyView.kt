/*
 * A FrameLayout that inflates its view binding into itself on construction and keeps the context
 * and binding for callers.
 */
package noice.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.AudiobookCopyViewBinding

class AudiobookCopyView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var viewContext: Context
    lateinit var binding: AudiobookCopyViewBinding

    init {
        inflateBinding(context)
    }

    fun inflateBinding(context: Context) {
        viewContext = context
        // Passing true attaches the inflated views as children of this layout, so the binding is
        // set before init finishes.
        binding = AudiobookCopyViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
