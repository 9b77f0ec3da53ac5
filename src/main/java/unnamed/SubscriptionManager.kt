package unnamed

import noice.app.BaseApplication

/** The user's subscriptions. */
object SubscriptionManager {
    /** Fetches them again, so that the next cached read has the new ones. */
    fun refreshSubscriptions() {
        BaseApplication.appComponent.get(SubscriptionRepository::class.java).fetchUserSubscriptions(hashMapOf())
    }
}
