/*
 * Shows a room's participant list as a Compose screen and turns the screen's callbacks into
 * view-model calls or navigation. onCreate reads the room id, role, title, content type and guest
 * count from the arguments, and onViewCreated loads the first page. Paging calls loadParticipants
 * or searchParticipants, depending on whether searchQuery is empty. Search input longer than three
 * characters is posted through the Debouncer, whose callback reloads with the latest searchQuery.
 * A RoomEnded event from LiveTrigger closes the screen, and onDestroy drops any pending debounced
 * search.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import noice.app.modules.live.event.LiveTrigger
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.live.viewmodel.AllParticipantsViewModel
import noice.app.utils.PrefUtils
import unnamed.DialogUtils.unwrap

class AllParticipantsFragment : BaseFragment() {
    val viewModel: AllParticipantsViewModel by viewModels()
    var roomId: String? = null
    /**
     * The "listener" default holds only until onCreate, which overwrites role with the ROLE
     * argument, even when that argument is null.
     */
    var role: String? = "listener"
    var roomTitle: String? = null
    var contentType: String? = null
    var guestCount: Int = 0
    /**
     * An empty value means no search is active, so loadMore pages the plain list instead of search
     * results.
     */
    var searchQuery: String = ""

    private val searchDebouncer = Debouncer()
    /**
     * The context is set in onAttach. The click lambdas unwrap it and cast it to
     * AppCompatActivity, so they must not run before attach.
     */
    private lateinit var ctx: Context

    companion object {
        /**
         * These bundle keys must match the ones onCreate reads, character for character.
         */
        fun newInstance(
            roomId: String,
            title: String,
            role: String,
            guestCount: Int,
            contentType: String?
        ): AllParticipantsFragment {
            return AllParticipantsFragment().apply {
                arguments = Bundle().apply {
                    putString("ROOM_ID", roomId)
                    putString("ROOM_TITLE", title)
                    putString("ROLE", role)
                    putString("ROOM_CONTENT_TYPE", contentType)
                    putInt("guest_count", guestCount)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        ctx = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = arguments?.getString("ROOM_ID")
        role = arguments?.getString("ROLE")
        roomTitle = arguments?.getString("ROOM_TITLE")
        // Bundle.getString with a default returns "audio" when the key is missing or holds null,
        // so a null contentType passed to newInstance becomes "audio". Only missing arguments give
        // "".
        contentType = arguments?.getString("ROOM_CONTENT_TYPE", "audio")?.orEmpty()
            ?: ""
        // Missing arguments give a guest count of 0.
        guestCount = arguments?.getInt("guest_count", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ParticipantsScreen(
                    contentType.orEmpty(),
                    roomId.orEmpty(),
                    role.orEmpty(),
                    roomTitle.orEmpty(),
                    viewModel.isLoading(),
                    viewModel.hasMore(),
                    loadMore = {
                        if (searchQuery.isEmpty()) {
                            // Paging passes true here, while the first load in onViewCreated
                            // passes false.
                            viewModel.loadParticipants(roomId.orEmpty(), guestCount, true)
                        } else {
                            viewModel.searchParticipants(
                                roomId.orEmpty(),
                                guestCount,
                                true,
                                searchQuery
                            )
                        }
                    },
                    onBackClick = {
                        (ctx.unwrap() as AppCompatActivity).onBackPressed()
                    },
                    onSpeakerStatusClick = { status, participant ->
                        viewModel.updateStatus(
                            roomTitle.orEmpty(),
                            roomId.orEmpty(),
                            participant
                        )
                    },
                    onSearch = { query ->
                        if (query.length > 3) {
                            //start search logic
                            searchQuery = query
                            // Only queries longer than three characters are searched. For example,
                            // "abcd" (4) is posted, while "abc" neither searches nor resets the
                            // list. The callback reads searchQuery when it runs, so it uses the
                            // newest query.
                            searchDebouncer.apply {
                                delay = RoomNavigator.searchDebounceDelay()
                                handler()
                                    .postDelayed(
                                        this,
                                        delay
                                    )
                            }
                        } else if (query.isEmpty()) {
                            //whenever the query is cleared the list reverts to its initial state
                            searchQuery = ""
                            // Clearing searchQuery as well as reloading sends later loadMore calls
                            // back to plain paging.
                            viewModel.reload(roomId.orEmpty(), guestCount, query = null)
                        }
                    },
                    onImageClick = { item ->
                        val openProfile = item.user?.id != PrefUtils.currentUser()?.id
                        if (role == "speaker") {
                            // Only the speaker role acts on an image click. A click on the current
                            // user's own entry is logged instead of opening the room. If both user
                            // ids are null, they compare equal and the click counts as the user's
                            // own.
                            if (openProfile) {
                                val liveRoom = LiveRoom(roomId.orEmpty()).apply {
                                    title = roomTitle
                                    contentType = this@AllParticipantsFragment.contentType
                                }
                                // The ComposeView itself is passed through as the last argument.
                                RoomNavigator.openRoom(
                                    (ctx.unwrap() as AppCompatActivity).supportFragmentManager,
                                    liveRoom,
                                    role.orEmpty(),
                                    item,
                                    this@apply
                                )
                            } else {
                                LiveTrigger.logParticipantOpen(item.user?.id, "LiveRoom")
                            }
                        }
                    },
                    onNavigateRoom = { participant ->
                        val liveRoom = LiveRoom(participant.roomId.orEmpty()).apply {
                            // The room id comes from the participant, but the title and content
                            // type come from this fragment's room.
                            title = roomTitle
                            contentType = this@AllParticipantsFragment.contentType
                        }
                        RoomNavigator.openRoom(
                            (ctx.unwrap() as AppCompatActivity).supportFragmentManager,
                            liveRoom,
                            role.orEmpty(),
                            participant,
                            this@apply
                        )
                    },
                    onCreatorBadgeClick = { item ->
                        val badge = when {
                            // The flag must be exactly true. Both null and false fall through to
                            // "POD_CASTER".
                            item.user?.creatorProfile?.nPlusBadge == true -> "N_PLUS"
                            else -> "POD_CASTER"
                        }
                        CreatorBadgeSheet
                            .newInstance(badge)
                            .show(
                                childFragmentManager,
                                CreatorBadgeSheet::class.java.name
                            )
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        // Removing the posted Debouncer prevents a delayed search from reaching the view model and
        // ctx after destruction.
        searchDebouncer.handler().removeCallbacks(searchDebouncer)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page loads once the view exists. The debouncer callback is set right after,
        // before any search input can post it.
        viewModel.loadParticipants(roomId.orEmpty(), guestCount, false)
        observeRoomEnded()
        //debouncer callback
        searchDebouncer.setCallback(object :
            BooleanCallback<Boolean> {
            // Both branches reload with the current searchQuery. A true result additionally shows
            // a dialog on ctx.
            override fun onResult(result: Boolean) {
                if (result) {
                    viewModel.reload(roomId.orEmpty(), guestCount, query = searchQuery)
                    DialogUtils.showDialog(ctx)
                } else {
                    viewModel.reload(roomId.orEmpty(), guestCount, query = searchQuery)
                }
            }
        })
    }

    private fun observeRoomEnded() {
        collectFlow(LiveTrigger.events()) { event ->
            if (event is LiveTrigger.Event.RoomEnded) {
                // Any RoomEnded event closes the screen. The event's room is not compared with
                // roomId.
                requireActivity().onBackPressed()
            }
        }
    }
}
