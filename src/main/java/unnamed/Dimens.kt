package unnamed

import androidx.compose.ui.unit.dp

/** The live-room screens' sizes. */
object Dimens {
    val avatarSize = 48.dp
    val spacing = 16.dp
    val bottomSpacing = 24.dp
    val cornerRadius = 8.dp
}
