package noice.app.modules.subscription.viewmodels

import androidx.compose.runtime.mutableStateOf
import noice.app.modules.coins.model.UserSubscription

/** The cancel screen's state: the subscription, and whether the confirmation dialog shows. */
class SubscriptionCancelViewModel(val subscription: UserSubscription?) {
    val showDialog = mutableStateOf(false)
}
