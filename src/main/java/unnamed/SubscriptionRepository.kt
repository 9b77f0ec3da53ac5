package unnamed

import java.util.HashMap
import noice.app.modules.coins.model.UserSubscription
import noice.app.rest.ApiClient

/** The app's API for subscriptions. */
class SubscriptionRepository {

    fun fetchUserSubscriptions(queryMap: HashMap<String, String>) =
        ApiClient.get<ApiResponse<List<UserSubscription>>>("subscriptions/user", queryMap)
}
