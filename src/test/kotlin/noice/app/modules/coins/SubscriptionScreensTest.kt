/*
 * Checks the subscription success page and the subscription detail screen for one coin-paid
 * monthly subscription. The successPage helper builds the activity with the subscription, payment
 * type and name as extras, optionally with a calling activity. The first test reads the page's
 * message and follows each of its buttons. The second launches the Compose detail screen and taps
 * through the cancel flow until the server row is marked cancelled.
 */
package noice.app.modules.coins

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import noice.app.ApiTest
import noice.app.R
import noice.app.modules.coins.model.UserSubscription
import noice.app.modules.podcast.fragment.SubscriptionSuccessPage
import noice.app.modules.subscription.activity.PackageDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PaymentType

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreensTest : ApiTest() {
    /**
     * An empty compose rule launches nothing itself: ActivityScenario starts the screen, and the
     * rule finds its Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val subscription = UserSubscription("sub1", "p-month", "2030-01-01", "ACTIVE", "VIP monthly", false, paymentSource = "COIN")

    /**
     * The calling activity is set before setup, so the page already sees that it was opened for a
     * result when it starts.
     */
    private fun successPage(type: PaymentType, caller: Boolean) = Robolectric.buildActivity(
        SubscriptionSuccessPage::class.java,
        Intent().putExtra("SUBSCRIPTION_DETAILS", subscription).putExtra("SUBSCRIPTION_TYPE", type).putExtra("SUBSCRIPTION_NAME", "VIP monthly")
    ).also { if (caller) shadowOf(it.get()).setCallingActivity(ComponentName("noice.app", "Caller")) }.setup().get()

    @Test
    fun successPageNamesTheSubscriptionAndLeadsBackOrToItsDetails() {
        fun message(page: Activity) = page.findViewById<TextView>(R.id.success_message).text.toString()
        // A voucher payment shows a fixed message without the package name.
        assertEquals("Your voucher was redeemed. Enjoy your subscription!", message(successPage(PaymentType.VOUCHER, false)))

        // With a caller, the primary button returns RESULT_OK and finishes instead of opening the
        // details.
        val waited = successPage(PaymentType.COIN, true)
        assertEquals("Transaction successful: you subscribed to VIP monthly", message(waited))
        waited.findViewById<TextView>(R.id.primary_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(waited).resultCode)
        assertTrue(waited.isFinishing)

        // Without a caller, the same button opens PackageDetailActivity with the subscription from
        // the extras and finishes.
        val page = successPage(PaymentType.IAP_ANDROID, false)
        page.findViewById<TextView>(R.id.primary_button).performClick()
        val details = shadowOf(page).nextStartedActivity
        assertEquals(PackageDetailActivity::class.java.name, details.component?.className)
        assertEquals(subscription, details.getParcelableExtra("SUBSCRIPTION", UserSubscription::class.java))
        assertTrue(page.isFinishing)

        val closed = successPage(PaymentType.COIN, false)
        closed.findViewById<TextView>(R.id.close_button).performClick()
        assertTrue(closed.isFinishing)
    }

    @Test
    fun packageDetailShowsTheSubscriptionAndItsCancelScreenCancelsIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PackageDetailActivity::class.java).putExtra("SUBSCRIPTION", subscription)
        ActivityScenario.launch<PackageDetailActivity>(intent)
        // The end date 2030-01-01 is shown as 01 Jan 2030, and the COIN source as Coin.
        listOf("VIP monthly", "01 Jan 2030", "Coin", "Yes").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Unsubscribe").performClick()

        compose.onNodeWithText("Your subscription stays active until 01 Jan 2030. After that you lose:").assertExists()
        compose.onNodeWithText("Proceed to Cancel").performClick()
        compose.onNodeWithText("Unsubscribe now?").assertExists()
        compose.onNodeWithText("Yes").performClick()

        // Cancelling goes through the server, so the wait allows up to ten seconds for the
        // re-subscribe button.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Subscribe again").fetchSemanticsNodes().isNotEmpty() }
        listOf("Tidak", "Subscription cancelled").forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals(true, server.find("subscriptions", "sub1", "").get("isCancelled").asBoolean)
    }
}
