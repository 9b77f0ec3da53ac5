/*
 * Wraps an inflated custom_toolbar layout and looks up its toolbar views once, at construction.
 * inflate is the only way to build it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import noice.app.R
import noice.app.exoplayer.cast.CustomizedChromesCastButton

/** View binding of custom_toolbar, the player's toolbar. */
class CustomToolbarBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * The inflated layout's root is the toolbar container itself.
     */
    val toolbarContainer: View = rootView
    val backButton: View = rootView.findViewById(R.id.backButton)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val actionCastContainer: View = rootView.findViewById(R.id.actionCastContainer)
    val audioTab: TextView = rootView.findViewById(R.id.audioTab)
    val videoTab: TextView = rootView.findViewById(R.id.videoTab)
    val mediaRouteButton: CustomizedChromesCastButton = rootView.findViewById(R.id.mediaRouteButton)
    val threeDotsImg: View = rootView.findViewById(R.id.threeDotsImg)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomToolbarBinding {
            // Inflating with attachToParent set to false returns the layout's own root, so the
            // binding's root is the toolbar rather than the parent. The parent still supplies the
            // layout params.
            val root = inflater.inflate(R.layout.custom_toolbar, parent, false)
            // With a null parent, the view stays detached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return CustomToolbarBinding(root)
        }
    }
}
