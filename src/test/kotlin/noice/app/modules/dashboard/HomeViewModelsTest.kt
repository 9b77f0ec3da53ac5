package noice.app.modules.dashboard

import noice.app.ApiTest
import noice.app.await
import noice.app.modules.dashboard.home.viewholder.HomeFragmentNewViewModel
import noice.app.modules.dashboard.home.viewmodel.HomeFragmentViewModel
import noice.app.modules.dashboard.viewmodel.DashboardViewModel
import noice.app.modules.notification.model.NotificationRequest
import noice.app.payload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelsTest : ApiTest() {

    @Test
    fun notificationsOfATypeShowWhatWasMarkedRead() {
        val home = viewModel<HomeFragmentNewViewModel>()
        // This is a local function, so each call fetches again and shows the server's current read
        // flags.
        fun activity() = home.fetchNotifications(hashMapOf(), "activity").await().payload.map { it.id to it.isRead }
        assertEquals(listOf("n1" to false, "n2" to false), activity())
        // The two ids n2 and n4 are sent together, and the answer's payload is 1.
        assertEquals(1, viewModel<DashboardViewModel>().sendNotification(NotificationRequest(listOf("n2", "n4"), true)).await().payload)
        assertEquals(listOf("n1" to false, "n2" to true), activity())
    }

    @Test
    fun homeFragmentsLoadAllNotificationsTheUsersSubscriptionsAndSegments() {
        val home = viewModel<HomeFragmentViewModel>()
        // A null type returns three notifications (n1, n2, n3), while the "activity" type above
        // returns only n1 and n2.
        assertEquals(listOf("n1", "n2", "n3"), home.fetchNotifications(hashMapOf(), null).await().payload.map { it.id })
        assertEquals(listOf("VIP monthly"), home.fetchUserSubscriptions(hashMapOf()).await().payload.map { it.packageName })
        // With a limit of "1" and the "radio" kind, the answer holds the single "Live radio"
        // segment.
        val segments = viewModel<HomeFragmentNewViewModel>().fetchHomeSegments(hashMapOf("limit" to "1"), "radio", false).await()
        assertEquals(listOf("Live radio"), segments.payload.map { it.title })
    }
}
