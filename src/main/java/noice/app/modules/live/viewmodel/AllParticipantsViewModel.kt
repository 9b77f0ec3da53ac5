package noice.app.modules.live.viewmodel

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import noice.app.R
import noice.app.model.user.User
import noice.app.modules.live.model.RoomParticipant
import noice.app.rest.Resource
import unnamed.AgoraRepository
import unnamed.ApiResponse
import unnamed.BaseViewModel
import unnamed.ResourceStatus

/**
 * The participants of a live room, a page at a time, all of them or those a search finds. Once the
 * last page of the whole list is in, a tile for the room's guests follows when there are any.
 */
class AllParticipantsViewModel(application: Application, private val repository: AgoraRepository) : BaseViewModel(application) {
    val participants = mutableStateListOf<RoomParticipant>()
    private val loading = mutableStateOf(false)
    private val more = mutableStateOf(true)
    private var query: String? = null
    private var calls = 0

    fun isLoading(): State<Boolean> = loading

    fun hasMore(): State<Boolean> = more

    fun loadParticipants(roomId: String, guestCount: Int, loadMore: Boolean) = load(roomId, guestCount, loadMore, null)

    fun searchParticipants(roomId: String, guestCount: Int, loadMore: Boolean, query: String) = load(roomId, guestCount, loadMore, query)

    /** The first page again, of the search for the query or, when it is null, of all participants. */
    fun reload(roomId: String, guestCount: Int, query: String?) = load(roomId, guestCount, false, query)

    /** Takes the participant off the stage: the host makes them a listener. */
    fun updateStatus(roomTitle: String, roomId: String, participant: RoomParticipant) =
        repository.updateParticipant(roomId, participant.userId.orEmpty(), "listener").onOutcome { result ->
            val index = participants.indexOfFirst { it.userId == participant.userId }
            result.data?.data?.takeIf { index >= 0 }?.let { participants[index] = it }
        }

    /** A next page continues the current list; a first page replaces it, and answers to earlier loads are dropped. */
    private fun load(roomId: String, guestCount: Int, loadMore: Boolean, query: String?) {
        if (loadMore && (loading.value || !more.value)) return
        if (!loadMore) this.query = query
        val call = ++calls
        loading.value = true
        repository.fetchParticipants(roomId, if (loadMore) participants.size else 0, PAGE_SIZE, this.query).onOutcome { result ->
            if (call != calls) return@onOutcome
            loading.value = false
            if (result.status != ResourceStatus.SUCCESS) return@onOutcome
            val page = result.data?.data.orEmpty()
            if (!loadMore) participants.clear()
            participants += page
            more.value = page.size == PAGE_SIZE
            if (!more.value && guestCount > 0 && this.query == null) {
                val guests = User(GUEST_COUNT, getApplication<Application>().getString(R.string.guest_count, guestCount))
                participants += RoomParticipant(GUEST_COUNT, user = guests, roomId = roomId)
            }
        }
    }

    private fun <T> LiveData<Resource<ApiResponse<T>>>.onOutcome(block: (Resource<ApiResponse<T>>) -> Unit) =
        observeForever(object : Observer<Resource<ApiResponse<T>>> {
            override fun onChanged(value: Resource<ApiResponse<T>>) {
                if (value.status == ResourceStatus.LOADING) return
                removeObserver(this)
                block(value)
            }
        })

    companion object {
        const val PAGE_SIZE = 10
        const val GUEST_COUNT = "guest_count"
    }
}
