package unnamed

import java.util.HashMap
import noice.app.modules.coins.model.SubscriptionPackage
import noice.app.modules.coins.model.UserSubscription
import noice.app.rest.ApiClient
import okhttp3.RequestBody.Companion.toRequestBody

/** The app's API for subscriptions. */
class SubscriptionRepository {

    fun fetchUserSubscriptions(queryMap: HashMap<String, String>) =
        ApiClient.get<ApiResponse<List<UserSubscription>>>("subscriptions/user", queryMap)

    /** The packages on sale (for a catalog and source, when the map names them). */
    fun getSubscriptionPackages(map: Map<String, String?>) =
        ApiClient.get<ApiResponse<List<SubscriptionPackage>>>("subscriptions/packages", map)

    /** Stops the user's subscription from renewing; it stays active until its end. */
    fun cancelSubscription(id: String) =
        ApiClient.send<ApiResponse<UserSubscription>>("PUT", "subscriptions/$id/cancel", ByteArray(0).toRequestBody())
}
