/*
 * Exposes notification and user-subscription fetches for the home fragment. Each query map goes
 * straight to one of two repositories supplied through the constructor, and both are public, so
 * callers can also reach them directly.
 */
package noice.app.modules.dashboard.home.viewmodel

import java.util.HashMap

import unnamed.BaseViewModel
import unnamed.NotificationApiRepository
import unnamed.SubscriptionRepository

class HomeFragmentViewModel constructor(
    val notificationApiRepository: NotificationApiRepository,
    val subscriptionRepository: SubscriptionRepository,
) : BaseViewModel() {

    fun fetchNotifications(queryMap: HashMap<String, String>, notificationType: String?) = notificationApiRepository.fetchNotifications(queryMap, notificationType)

    fun fetchUserSubscriptions(queryMap: HashMap<String, String>) = subscriptionRepository.fetchUserSubscriptions(queryMap)
}
