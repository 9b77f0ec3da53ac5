/*
 * Shows a bottom sheet whose whole content is one padded text view explaining a creator badge. The
 * text is chosen from the badge string that newInstance puts into the fragment's arguments.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import noice.app.R

/** Tells what a creator's badge means: "N_PLUS" or "POD_CASTER". */
class CreatorBadgeSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.dp16)
            setPadding(padding, padding, padding, padding)
            // Only the exact value "N_PLUS" selects the first text. Any other badge, or missing
            // arguments, shows the podcaster text.
            setText(if (arguments?.getString("badge") == "N_PLUS") R.string.badge_n_plus else R.string.badge_podcaster)
        }

    companion object {
        /**
         * The badge goes into the arguments bundle so that it is still there when the fragment is
         * recreated from saved state.
         */
        fun newInstance(badge: String) = CreatorBadgeSheet().apply { arguments = bundleOf("badge" to badge) }
    }
}
