package noice.app.exoplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import noice.app.modules.media.model.Community
import noice.app.modules.media.model.MediaAction
import noice.app.modules.radio.model.Radio
import noice.app.rest.Resource
import unnamed.ApiResponse
import unnamed.BaseViewModel
import unnamed.DashboardApiRepository
import unnamed.PodcastRepository
import unnamed.VideoQuality

/** The player screen's data: the radio list, a content's video qualities, likes and dislikes. */
class BasePlayerViewModel(
    private val repository: DashboardApiRepository,
    private val podcastRepository: PodcastRepository
) : BaseViewModel() {
    sealed class Event {
        /** A radio became the current media: the radio list is (re)loaded. */
        object RadioSelected : Event()
    }

    private val events = MutableSharedFlow<Event>(extraBufferCapacity = 8)

    fun sendEvent(event: Event) {
        events.tryEmit(event)
    }

    fun getEvents(): Flow<Event> = events

    fun getRadioList(): LiveData<Resource<List<Radio>>> = repository.fetchRadios().payload()

    fun getVideoQualities(contentId: String): LiveData<Resource<List<VideoQuality>>> =
        podcastRepository.fetchVideoQualities(contentId).payload()

    /** Posts the user's action; answers the entity's community with the new counts. */
    fun postMediaAction(action: MediaAction): LiveData<Resource<Community>> = repository.fetchCommunity(action).payload()

    private fun <T> LiveData<Resource<ApiResponse<T>>>.payload(): LiveData<Resource<T>> =
        map { Resource(it.status, it.body?.data, it.code, it.message, it.exception) }
}
