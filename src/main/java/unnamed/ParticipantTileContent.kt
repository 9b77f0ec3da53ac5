/*
 * Renders one participant tile for a live room inside a ConstraintLayoutScope that the caller
 * supplies. The `INVISIBLE_MEMBER` suppression gives access to the scope's `helpersHashCode` and
 * `reset`, which are not normally visible to this code. The composable `invoke` first snapshots
 * the helper hash and resets the scope. It then lays out the avatar at the top start, the name
 * block under it, a hosts-only menu at the top end and a divider under the name block. Finally it
 * calls `onHelpersChanged` if the hash moved. Badge taps and the menu item report the participant
 * back through callbacks, and the menu's open state lives in a `MutableState` that the caller
 * owns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import noice.app.R
import noice.app.modules.live.model.RoomParticipant

class ParticipantTileContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val participant: RoomParticipant,
    private val localRole: String,
    private val onBadgeClick: (RoomParticipant) -> Unit,
    private val selfId: String,
    private val showMenu: MutableState<Boolean>,
    private val menuContent: @Composable () -> Unit,
    private val onMenuItemClick: (RoomParticipant) -> Unit
) {

    /**
     * Declared as the `invoke` operator, so an instance is called like a composable function, e.g.
     * `tile()`, inside the ConstraintLayout content.
     */
    @Composable
    operator fun invoke() {
        // The snapshot must be taken before `reset`, so the comparison at the end can tell whether
        // this composition produced different helper references than the last one.
        val helpersHashCode = scope.helpersHashCode
        // Clears the refs and helpers from the previous composition so that `createRefs` below
        // starts fresh. Keeping them would pile new refs onto old ones on each recomposition.
        scope.reset()
        with(scope) {
            // Four refs are destructured in order: avatar, name block, menu and divider. Every
            // other ref is positioned relative to avatarRef.
            val refs = createRefs()
            val avatarRef = refs.component1()
            val nameRef = refs.component2()
            val menuRef = refs.component3()
            val dividerRef = refs.component4()

            // The avatar sits in a fixed 50.dp square column, while the image inside it uses
            // `Dimens.avatarSize` and is clipped to a circle.
            val avatarColumnSize = 50.dp

            val avatarColumnModifier = Modifier
                .width(avatarColumnSize)
                .height(avatarColumnSize)


            // Pinned to the parent's top and start, the avatar is the anchor for the name block,
            // the menu and, through the name block, the divider.
            Column(avatarColumnModifier.
                    constrainAs(avatarRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                })
            {

                // The entry with user id `guest_count` is not a real user, so a bundled circle
                // drawable is shown instead of a network load.
                if (participant.userId == "guest_count"){
                    val drawable =  R.drawable.web_circle
                    Image(painter = painterResource(drawable),
                        contentDescription = "", modifier = Modifier
                            .height(Dimens.avatarSize)
                            .width(Dimens.avatarSize)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop)
                }else{
                    // Loads the participant's small image with a fixed User-Agent header added to
                    // the request. Placeholder and error use the same default profile drawable, so
                    // the tile looks the same while loading as after a failed load.
                    AsyncImage(
                        modifier = Modifier
                            .height(Dimens.avatarSize)
                            .width(Dimens.avatarSize)
                            .animateContentSize()
                            .clip(CircleShape),
                        model = ImageRequest
                            .Builder(LocalContext.current)
                            .data(participant.user?.smallImage?: "")
                            .addHeader("User-Agent", "Mozilla/5.0")
                            .build(),
                        contentDescription = null,
                        placeholder = painterResource(R.drawable.ic_user_profile),
                        error = painterResource(R.drawable.ic_user_profile),
                        onSuccess = { },
                        onError = { },
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // The name block hangs directly under the avatar with zero margins and shares its
            // start edge. Its height therefore decides where the divider lands.
            Column(Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .constrainAs(nameRef) {
                    top.linkTo(avatarRef.bottom, 0.dp)
                    start.linkTo(avatarRef.start, 0.dp)
                }
            ) {

                // Names of up to 15 characters, empty or null names, and the `guest_count` user
                // are kept as they are. Longer names are cut to 12 characters plus `..`, so a
                // 20-character name becomes 14 characters. A null user leaves `displayName` null,
                // which the Text calls below turn into an empty string.
                val displayName = if (participant.user?.userName.isNullOrEmpty() ||
                    (participant.user?.userName?.length ?: 0) <= 15 || participant.user?.id == "guest_count"
                ) {
                    participant.user?.userName
                } else {
                    // This is reached only when the name is non-empty and longer than 15, so
                    // `substring(0, 12)` stays in range.
                    participant.user?.userName?.substring(0, 12) + ".."
                }

                // Two row variants follow, and both use the same order: host icon, name, verified
                // tag, creator badge, VIP badge, then role tag. In this variant the verified tag
                // is always present.
                if (participant.user?.isVerified==true){

                    Row(modifier = Modifier,
                        verticalAlignment = CenterVertically,
                        ){

                        // When the host icon precedes the name, it already carries 8.dp of start
                        // padding, so the name drops to 3.dp. For a host this gives icon(8.dp
                        // start) then name(3.dp start); otherwise the name starts at 8.dp.
                        var textStartPadding = 8.dp

                        if(participant.type == "host"){
                            val drawable =  R.drawable.ic_host
                            Icon(
                                imageVector = ImageVector.vectorResource(id = drawable),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                tint = Color.Unspecified
                            )
                            textStartPadding = 3.dp
                        }

                        Text(
                            text = displayName ?: "",
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(
                                Font(
                                    R.font.readex_pro_regular,
                                    FontWeight.Normal
                                )
                            ),
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .wrapContentHeight()
                                .align(CenterVertically)
                                .padding(textStartPadding, 0.dp, 4.dp, 0.dp),
                            color = colorResource(id = R.color.white),

                            )

                        // In this row the verified tag is shown unconditionally and has no click
                        // handler, unlike the badges after it.
                        val verifiedIcon = ImageVector.vectorResource(
                            id = R.drawable.ic_verified_tag,
                        )

                        Icon(
                            imageVector = verifiedIcon,
                            contentDescription = "Icon",
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            tint = Color.Unspecified
                        )

                        // The N+ badge and the creator badge are exclusive, with N+ taking
                        // precedence, so at most one of the two appears.
                        if(participant.user?.creatorProfile?.nPlusBadge ==true){
                            val drawable = R.drawable.ic_n_plus_badge
                            Icon(
                                imageVector = ImageVector.vectorResource(id = drawable),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(end = 2.dp)
                                    .clickable {
                                        // Every badge tap hands the whole participant to the
                                        // caller, which decides what to open.
                                        onBadgeClick(participant)
                                    },
                                tint = Color.Unspecified
                            )
                        }else{
                            // Checked only when there is no N+ badge, so an active creator profile
                            // shows its badge only in that case.
                            if (participant.user?.creatorProfile?.isActive.isTrue) {

                                val drawable =  R.drawable.ic_noicemaker_badge
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = drawable),
                                    contentDescription = "Icon",
                                    modifier = Modifier
                                        .padding(end = 2.dp)
                                        .clickable {
                                            onBadgeClick(participant)
                                        },
                                    tint = Color.Unspecified
                                )
                            }
                        }

                        // The VIP badge is independent of the two badges above and can appear
                        // alongside either of them.
                        if (participant.user?.isSubscribed == true) {

                            val drawable =  R.drawable.vip_badge
                            Icon(
                                imageVector = ImageVector.vectorResource(id = drawable),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(end = 2.dp)
                                    .clickable {
                                        onBadgeClick(participant)
                                    },
                                tint = Color.Unspecified
                            )

                        }

                        // All role tags share the same padding, corner radius, colors and 9.sp
                        // text. Only the label string changes.
                        val tagPadding = 5.dp
                        val tagCornerRadius = 6.dp


                        // Only the `host` and `speaker` types get a tag; any other type shows
                        // none.
                        if (participant.type == "host") {
                            RoleTag(tagPadding, tagCornerRadius, colorResource(id = R.color.white700),
                                stringResource(id = R.string.host), 9.sp, colorResource(id = R.color.home_search))
                        } else if (participant.type == "speaker") {
                            RoleTag(tagPadding, tagCornerRadius, colorResource(id = R.color.white700),
                                stringResource(id = R.string.speaker), 9.sp, colorResource(id = R.color.home_search))
                        }

                    }
                }else{
                    // This row has the same order as the verified row, but the name keeps its 8.dp
                    // start padding even after the host icon, so the gap differs from the verified
                    // row.
                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically){

                        if(participant.type == "host"){
                            val drawable =  R.drawable.ic_host
                            Icon(
                                imageVector = ImageVector.vectorResource(id = drawable),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .wrapContentWidth()
                                    .wrapContentHeight(),
                                tint = Color.Unspecified
                            )
                        }

                        Text(
                            text = displayName ?: "",
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(
                                Font(
                                    R.font.readex_pro_regular,
                                    FontWeight.Normal
                                )
                            ),
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(8.dp, 0.dp, 4.dp, 0.dp)
                                .align(CenterVertically),
                            color = colorResource(id = R.color.white),

                            )

                        if (participant.user?.isVerified==true) {
                            val verifiedIcon = ImageVector.vectorResource(
                                id = R.drawable.ic_verified_tag,
                            )

                            Icon(
                                imageVector = verifiedIcon,
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .clickable {
                                        onBadgeClick(participant)
                                    },
                                tint = Color.Unspecified
                            )

                        }

                        // The same N+ over creator-badge precedence applies as in the verified
                        // row.
                        if(participant.user?.creatorProfile?.nPlusBadge ==true){
                            val drawable = R.drawable.ic_n_plus_badge
                            Icon(
                                imageVector = ImageVector.vectorResource(id = drawable),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(end = 2.dp)
                                    .clickable {
                                        onBadgeClick(participant)
                                    },
                                tint = Color.Unspecified
                            )
                        }else{
                            if (participant.user?.creatorProfile?.isActive.isTrue) {

                                val drawable =  R.drawable.ic_noicemaker_badge
                                Icon(
                                    imageVector = ImageVector.vectorResource(id = drawable),
                                    contentDescription = "Icon",
                                    modifier = Modifier
                                        .padding(end = 2.dp)
                                        .clickable {
                                            onBadgeClick(participant)
                                        },
                                    tint = Color.Unspecified
                                )
                            }
                        }

                        // As in the verified row, the VIP badge is independent of the N+ and
                        // creator badges.
                        if (participant.user?.isSubscribed == true) {
                            val drawable =  R.drawable.vip_badge
                            Icon(
                                imageVector = ImageVector.vectorResource(id = drawable),
                                contentDescription = "Icon",
                                modifier = Modifier
                                    .padding(end = 2.dp)
                                    .clickable {
                                        onBadgeClick(participant)
                                    },
                                tint = Color.Unspecified
                            )

                        }

                        val tagPadding = 5.dp
                        val tagCornerRadius = 6.dp

                        // The role tag rule matches the verified row: `host` and `speaker` are
                        // tagged and other types are not.
                        if (participant.type == "host") {
                            RoleTag(tagPadding, tagCornerRadius, colorResource(id = R.color.white700),
                                stringResource(id = R.string.host), 9.sp, colorResource(id = R.color.home_search))
                        } else if (participant.type == "speaker") {
                            RoleTag(tagPadding, tagCornerRadius, colorResource(id = R.color.white700),
                                stringResource(id = R.string.speaker), 9.sp, colorResource(id = R.color.home_search))
                        }

                    }
                }

                // The second line shows the user's `displayName` in 12.sp grey, start-aligned
                // under the name row. When there is no user or no display name, it renders as an
                // empty string.
                Text(
                    text =  participant.user?.displayName ?:"",
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(
                        R.font.readex_pro_regular, FontWeight.Normal)),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .padding(8.dp, 0.dp, 5.dp, 0.dp)
                        .align(Alignment.Start),
                    color = colorResource(id = R.color.medium_grey)
                )
            }



            // The menu exists only when the local user is a host looking at a tile that is not
            // itself a host's, so hosts cannot be offered the action on each other.
            if (participant.type != "host" && localRole == "host") {
                // The menu sits at the parent's end, level with the avatar's top, on a black
                // background. The nested ConstraintLayout only groups the trigger and the
                // dropdown.
                ConstraintLayout(modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(0.dp)
                    .background(colorResource(id = R.color.black))
                    .constrainAs(menuRef) {
                        top.linkTo(avatarRef.top, 0.dp)
                        end.linkTo(parent.end)
                    })
                {
                    // The caller-supplied `menuContent` is the visible trigger, and tapping it
                    // toggles the shared `showMenu` flag.
                    Box(Modifier.clickable {
                        if(participant.type != "host" && localRole == "host"){
                            // A toggle rather than a set, so a second tap on the trigger closes an
                            // open menu.
                            showMenu.value = !showMenu.value
                        }
                    })
                    {
                        menuContent()
                    }

                    // Expansion follows `showMenu` directly, and dismissing by tapping outside
                    // sets it to false. The offset shifts the menu 5.dp left and 20.dp up from its
                    // anchor.
                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false},
                        modifier = Modifier.background(Color.Black),
                        offset = DpOffset((-5).dp,(-20).dp)
                        ) {
                            // The callback fires first and the menu closes afterwards, so the
                            // caller receives the participant while the menu is still marked open.
                            DropdownMenuItem(onClick = {
                                onMenuItemClick(participant)
                                showMenu.value=false
                            },
                            content ={ Text("End Stage", color = Color.White)},
                        )
                    }
                }
            }


            // A full-width 1.dp rule anchored to the name block's bottom edge. It is the only child
            // that spans the whole width.
            Divider(
                color = colorResource(id = R.color.white10),
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .constrainAs(dividerRef) {
                        // Only the top edge is constrained, while the width comes from
                        // `fillMaxWidth`. The tile's height therefore ends at the avatar, then the
                        // name block, then this 1.dp line.
                        top.linkTo(nameRef.bottom, 0.dp)
                    }
            )
        }

        // Helper references changed during this composition: notify the layout
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }

}
