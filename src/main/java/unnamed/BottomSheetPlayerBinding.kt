/*
 * Gives typed access to the views of the player bottom sheet. It does this by looking up each view
 * under the root view once, when the binding is built. bind wraps a root that the caller has
 * already inflated, and each property after that is a plain field read.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import noice.app.R
import noice.app.exoplayer.AdControlView
import noice.app.exoplayer.AdsLoaderView
import noice.app.exoplayer.CompanionAdView
import noice.app.exoplayer.PlayerControls
import noice.app.views.CustomToolbarView

/** View binding of bottom_sheet_player, the player sheet: its root is the sheet (bottomSheetPlayer). */
class BottomSheetPlayerBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * This returns the same view as bottomSheetPlayer, so callers of the general ViewBinding
     * interface reach the sheet through it.
     */
    override fun getRoot(): View = rootView

    /**
     * The root is the sheet itself, so this property needs no lookup.
     */
    val bottomSheetPlayer: View = rootView
    /**
     * Each lookup below runs once, during construction, in declaration order. findViewById
     * searches the root and its whole subtree, so these views can sit at any depth under the
     * sheet.
     */
    val toolbar: CustomToolbarView = rootView.findViewById(R.id.toolbar)
    val playerContainer: View = rootView.findViewById(R.id.playerContainer)
    val playerViewPager: ViewPager2 = rootView.findViewById(R.id.playerViewPager)
    /**
     * These are two distinct PlayerControls views found under separate ids. Code that drives the
     * controls has to choose which of the two it updates.
     */
    val playerControlView: PlayerControls = rootView.findViewById(R.id.playerControlView)
    val playerControlViewRadio: PlayerControls = rootView.findViewById(R.id.playerControlViewRadio)
    val contentActions: View = rootView.findViewById(R.id.contentActions)
    val reactionLayout: View = rootView.findViewById(R.id.reactionLayout)
    val likeButton: TextView = rootView.findViewById(R.id.likeButton)
    val dislikeButton: View = rootView.findViewById(R.id.dislikeButton)
    val commentButton: View = rootView.findViewById(R.id.commentButton)
    val commentIcon: ImageView = rootView.findViewById(R.id.commentIcon)
    val commentCount: TextView = rootView.findViewById(R.id.commentCount)
    val shareLayout: View = rootView.findViewById(R.id.shareLayout)
    val liveChatLayout: View = rootView.findViewById(R.id.liveChatLayout)
    val chatPreview: View = rootView.findViewById(R.id.chatPreview)
    val chatUserImage: ImageView = rootView.findViewById(R.id.chatUserImage)
    val chatUserName: TextView = rootView.findViewById(R.id.chatUserName)
    val chatMessage: TextView = rootView.findViewById(R.id.chatMessage)
    val queueContainer: View = rootView.findViewById(R.id.queueContainer)
    val upNextTitle: TextView = rootView.findViewById(R.id.upNextTitle)
    val queueTip: View = rootView.findViewById(R.id.queueTip)
    val queueRecyclerView: RecyclerView = rootView.findViewById(R.id.queueRecyclerView)
    /**
     * The properties from here to adsLoader are the ad views. They are looked up like the others,
     * whether or not an ad is showing.
     */
    val adsLayout: View = rootView.findViewById(R.id.adsLayout)
    val adsControlView: AdControlView = rootView.findViewById(R.id.adsControlView)
    val companionAdView: CompanionAdView = rootView.findViewById(R.id.companionAdView)
    val companionAdOverlay: View = rootView.findViewById(R.id.companionAdOverlay)
    val adProgress: ProgressBar = rootView.findViewById(R.id.adProgress)
    val adCurrentTime: TextView = rootView.findViewById(R.id.adCurrentTime)
    val adDuration: TextView = rootView.findViewById(R.id.adDuration)
    val adsLoader: AdsLoaderView = rootView.findViewById(R.id.adsLoader)

    companion object {
        // bind does not inflate anything. The caller passes a view already inflated from the
        // layout, and the binding only holds it, without attaching it to any parent.
        @JvmStatic
        fun bind(rootView: View) = BottomSheetPlayerBinding(rootView)
    }
}
