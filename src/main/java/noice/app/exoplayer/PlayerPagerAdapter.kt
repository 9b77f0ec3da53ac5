package noice.app.exoplayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import noice.app.model.ExoNotificationData
import unnamed.PageAds
import unnamed.PlayerAdView
import unnamed.QueueManager

/**
 * The player sheet's pages: one per queue item, the head first, and an ad page after them when the
 * page's ads are on. A page's id is its item's unique key's hash, so its fragment is tagged "f" + id.
 */
class PlayerPagerAdapter(activity: FragmentActivity, private val adView: PlayerAdView) : FragmentStateAdapter(activity) {
    private var items: List<ExoNotificationData> = emptyList()
    private var adPage = false

    /** The pages are made again from the queue, and the head's is shown. */
    fun refresh(viewPager: ViewPager2) {
        items = ArrayList(QueueManager.getQueue())
        notifyDataSetChanged()
        viewPager.setCurrentItem(0, false)
    }

    fun setAdsResponse(ads: PageAds?) {
        adPage = ads?.isEnabled() == true
    }

    override fun getItemCount() = items.size + if (adPage && items.isNotEmpty()) 1 else 0

    override fun getItemId(position: Int): Long = items.getOrNull(position)?.let { it.getUniqueKey().hashCode().toLong() } ?: AD_PAGE

    override fun containsItem(itemId: Long) = (adPage && itemId == AD_PAGE) || items.any { it.getUniqueKey().hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment =
        PlayerPageFragment.newInstance(items.getOrNull(position)).also { if (position >= items.size) it.adView = adView }

    private companion object {
        const val AD_PAGE = Long.MIN_VALUE
    }
}
