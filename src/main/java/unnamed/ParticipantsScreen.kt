/*
 * Shows a live room's participant list in Compose and wires each user action to a callback the
 * caller supplies. The participant list is read from an AllParticipantsViewModel in the hosting
 * view's ViewModel store. The search text is held locally and forwarded on every keystroke. Paging
 * is driven by a trailing list item that asks for more once it is composed. RoleTag is a separate
 * styled label.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import noice.app.R
import noice.app.modules.live.model.RoomParticipant
import noice.app.modules.live.viewmodel.AllParticipantsViewModel
import noice.app.utils.PrefUtils

/**
 * A live room's participants: a back button with the room's title, a search field, and a tile per
 * participant from the screen's AllParticipantsViewModel. Reaching the end of the list asks for the
 * next page while there is one; a participant who is in another room can be followed there.
 */
@Composable
fun ParticipantsScreen(
    contentType: String,
    roomId: String,
    role: String,
    roomTitle: String,
    isLoading: State<Boolean>,
    hasMore: State<Boolean>,
    loadMore: () -> Unit,
    onBackClick: () -> Unit,
    onSpeakerStatusClick: (status: Any?, participant: RoomParticipant) -> Unit,
    onSearch: (String) -> Unit,
    onImageClick: (RoomParticipant) -> Unit,
    onNavigateRoom: (RoomParticipant) -> Unit,
    onCreatorBadgeClick: (RoomParticipant) -> Unit
) {
    // A ViewModelStoreOwner must be attached to the view tree; the !! throws if none is found.
    val owner = LocalView.current.findViewTreeViewModelStoreOwner()!!
    // remember keyed on the owner keeps one provider lookup per owner, so the same ViewModel
    // instance is reused across recompositions.
    val participants = remember(owner) { ViewModelProvider(owner)[AllParticipantsViewModel::class.java] }.participants
    // The current user's id, or an empty string when no user is stored; it is handed to each tile.
    val selfId = PrefUtils.currentUser()?.id.orEmpty()
    val white = colorResource(R.color.white)
    // rememberSaveable keeps the typed query across configuration changes.
    var query by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(colorResource(R.color.black))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.back), color = white) }
            Text(roomTitle, color = white)
        }
        // Each edit stores the new text and calls onSearch right away, so a search runs for every
        // keystroke rather than on submit.
        TextField(
            value = query,
            onValueChange = { query = it; onSearch(it) },
            placeholder = { Text(stringResource(R.string.search_participants)) },
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(textColor = white, placeholderColor = colorResource(R.color.medium_grey)),
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacing)
        )
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = Dimens.spacing)) {
            // Keying rows by user id keeps each row's remembered menu state with its participant
            // when the list reorders or grows.
            items(participants, key = { it.userId.orEmpty() }) { participant ->
                val showMenu = remember { mutableStateOf(false) }
                // A tap anywhere on the tile goes to onImageClick, not only a tap on the picture.
                ConstraintLayout(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { onImageClick(participant) }) {
                    // The call returns a composable lambda that is invoked at once inside this
                    // ConstraintLayout scope. Menu picks reach onSpeakerStatusClick with the
                    // participant's type as the status.
                    ParticipantTileContent(
                        this, 0, {}, participant, role, onCreatorBadgeClick, selfId, showMenu,
                        menuContent = { Text("⋮", color = white, modifier = Modifier.padding(8.dp)) },
                        onMenuItemClick = { onSpeakerStatusClick(it.type, it) }
                    )()
                }
                // The join button appears only for participants whose roomId is set and differs
                // from this screen's room.
                if (participant.roomId != null && participant.roomId != roomId) {
                    TextButton(onClick = { onNavigateRoom(participant) }) { Text(stringResource(R.string.join_their_room)) }
                }
            }
            // The trailing item works as the paging trigger. While loading it shows a spinner.
            // Otherwise, if more pages exist, LaunchedEffect keyed on the list size calls loadMore
            // once per size. For example, at 20 rows it fires once, and it fires again only after
            // the list changes and the item is composed again.
            item {
                if (isLoading.value) CircularProgressIndicator(Modifier.padding(Dimens.spacing))
                else if (hasMore.value) LaunchedEffect(participants.size) { loadMore() }
            }
        }
    }
}

/** A small rounded label, such as a participant's role. */
@Composable
fun RoleTag(horizontalPadding: Dp, cornerRadius: Dp, textColor: Color, text: String, fontSize: TextUnit, background: Color) {
    // Background is applied before padding, so the rounded colour covers the padded area. Vertical
    // padding is fixed at 1dp.
    Text(
        text,
        color = textColor,
        fontSize = fontSize,
        modifier = Modifier.background(background, RoundedCornerShape(cornerRadius)).padding(horizontal = horizontalPadding, vertical = 1.dp)
    )
}
