/*
 * Forwards home-screen requests to repositories without changing any arguments. Segment, community
 * and review-app calls go to the injected dashboard repository, while notification calls go to a
 * repository this view model builds itself.
 */
package noice.app.modules.dashboard.home.viewholder

import java.util.HashMap

import noice.app.modules.media.model.MediaAction

import unnamed.BaseViewModel
import unnamed.DashboardApiRepository
import unnamed.NotificationApiRepository

class HomeFragmentNewViewModel constructor(
    private val dashboardApiRepository: DashboardApiRepository,
) : BaseViewModel() {

    /**
     * Built here rather than taken through the constructor, so a caller cannot swap in a different
     * notification repository.
     */
    private val notificationApiRepository = NotificationApiRepository()

    /**
     * The flag is renamed on the way through: enableCaching is passed as cachingEnabled.
     */
    fun fetchHomeSegments(queryMap: HashMap<String, String>, type: String, enableCaching: Boolean) = dashboardApiRepository.fetchHomeSegments(type = type, queryMap = queryMap, cachingEnabled = enableCaching)

    fun fetchNotifications(queryMap: HashMap<String, String>, notificationType: String?) = notificationApiRepository.fetchNotifications(queryMap, notificationType)
    fun fetchCommunity(mediaAction: MediaAction) = dashboardApiRepository.fetchCommunity(mediaAction = mediaAction)

    fun fetchReviewApp() = dashboardApiRepository.fetchReviewApp()
}
