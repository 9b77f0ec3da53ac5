package unnamed

import androidx.compose.runtime.mutableStateOf
import noice.app.modules.coins.model.UserSubscription

/** What the package detail screen shows: the subscription, and whether it is cancelled (which opens the sheet). */
class DetailState(subscription: UserSubscription?) {
    val status = mutableStateOf(subscription)
    val isCancelledState = mutableStateOf(subscription?.isCancelled)
}
