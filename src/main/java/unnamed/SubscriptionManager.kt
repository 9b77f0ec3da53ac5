package unnamed

import noice.app.rest.ApiClient

/** The user's subscriptions. */
object SubscriptionManager {
    /** Drops the cached answers about them, so that the next read fetches the new ones. */
    fun refreshSubscriptions() {
        ApiClient.clearCache { it.contains("subscriptions/user") }
    }
}
