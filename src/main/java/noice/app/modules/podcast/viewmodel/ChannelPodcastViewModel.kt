package noice.app.modules.podcast.viewmodel

import unnamed.BaseViewModel
import unnamed.PodcastRepository

/** A channel's episodes page; the player asks it whether its page shows an ad page. */
class ChannelPodcastViewModel(private val repository: PodcastRepository) : BaseViewModel() {
    fun getAds(type: String, page: String) = repository.fetchPageAds(type, page)
}
