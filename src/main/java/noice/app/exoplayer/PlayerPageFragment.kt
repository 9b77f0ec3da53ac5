package noice.app.exoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import noice.app.BaseApplication
import noice.app.R
import noice.app.model.ExoNotificationData
import noice.app.modules.media.model.Community
import noice.app.modules.podcast.model.Content
import unnamed.AppEventBus
import unnamed.BaseFragment
import unnamed.EventMessage
import unnamed.ImageUtils
import unnamed.PodcastRepository
import unnamed.ResourceStatus

/**
 * One page of the player sheet: the item's picture. For a content it loads the episode with its
 * community from the API; while it is the page shown, the episode goes to the player screen (bus
 * code 214), which shows its likes and comments. Without an item it is the ad page.
 */
class PlayerPageFragment : BaseFragment() {
    var adView: View? = null
    private var episode: Content? = null

    fun getEpisode(): Content? = episode

    fun getCommunity(): Community? = episode?.community

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val media = arguments?.getParcelable("MEDIA", ExoNotificationData::class.java)
            ?: return (adView ?: View(inflater.context)).also { (it.parent as? ViewGroup)?.removeView(it) }
        if (!media.isRadio() && media.getContentId() != null) {
            BaseApplication.appComponent.get(PodcastRepository::class.java).fetchContent(media.getContentId()!!).observe(this) {
                if (it.status == ResourceStatus.SUCCESS) {
                    episode = it.body?.data
                    announce()
                }
            }
        }
        return ImageView(inflater.context).apply { ImageUtils.loadImage(this, media.getImageUrl(), false, R.drawable.ic_thumb_default, null) }
    }

    override fun onResume() {
        super.onResume()
        announce()
    }

    private fun announce() {
        if (isResumed) episode?.let { AppEventBus.getDefault().post(EventMessage(it, 214)) }
    }

    companion object {
        fun newInstance(media: ExoNotificationData?) = PlayerPageFragment().apply {
            arguments = Bundle().apply { putParcelable("MEDIA", media) }
        }
    }
}
