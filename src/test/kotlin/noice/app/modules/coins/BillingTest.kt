/*
 * Runs the coin billing flow under Robolectric against the application's billing client and the
 * test API server that ApiTest provides. One test drives the top-up screen from its package list
 * through a selection to a store purchase that ends cancelled. One gives BillingClientLifecycle a
 * client whose connection attempts all fail. One seeds store purchases for two accounts and
 * resumes the top-up screen so that it checks them again. The last one pins which response codes
 * from -3 to 12 each extension property accepts. Purchases added to the shared billing client stay
 * there for the rest of a test, so the resume step sees all three.
 */
package noice.app.modules.coins

import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBillingClient
import java.time.Duration
import kotlinx.coroutines.runBlocking
import noice.app.ApiTest
import noice.app.BaseApplication
import noice.app.R
import noice.app.await
import noice.app.idleUntil
import noice.app.modules.coins.activity.CoinTopUpActivity
import noice.app.modules.coins.client.BillingClientLifecycle
import noice.app.modules.coins.model.CoinPurchase
import noice.app.modules.coins.viewmodel.CoinTopUpViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import unnamed.OnBoardingRepository
import unnamed.WalletManager
import unnamed.isCriticalCode
import unnamed.isItemAlreadyOwned
import unnamed.isOk
import unnamed.isRecoverableCode
import unnamed.isTransientCode

@RunWith(RobolectricTestRunner::class)
class BillingTest : ApiTest() {

    @Test
    fun topUpListsPackagesSelectsOneAndItsStorePurchaseEndsUnpaid() {
        // setup() takes the activity through create, start and resume, so the package list starts
        // loading before the first idle.
        val activity = Robolectric.buildActivity(CoinTopUpActivity::class.java).setup().get()
        val vm = viewModel<CoinTopUpViewModel>(activity.viewModelStore)
        val rows = activity.findViewById<LinearLayout>(R.id.packages)
        // Packages arrive asynchronously, and idleUntil runs the main looper and returns whether
        // three rows appeared.
        assertTrue(idleUntil { rows.childCount == 3 })
        // The first row is preselected before any click.
        assertEquals(listOf(true, false, false), rows.children.map { it.isSelected }.toList())
        rows.getChildAt(1).performClick()
        // A click on row 1 moves the selection in both the view model's package flags and the
        // rows' selected state, so the view and the model must agree.
        assertEquals(listOf(false, true, false), vm.packages.map { it.getSelection().get() })
        assertEquals(listOf(false, true, false), rows.children.map { it.isSelected }.toList())

        activity.findViewById<Button>(R.id.buy).performClick()
        // loading turns on synchronously with the click, before any looper work runs.
        assertTrue(vm.loading.get())
        // The store purchase ends with the cancelled toast. After it, the client has connected,
        // the chosen package is still coins_500 (row 1), loading is off and the result code is
        // still 0, Activity.RESULT_CANCELED.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Transaction cancelled" })
        assertTrue(BaseApplication.appComponent.billingClient.isReady)
        assertEquals("coins_500", vm.selectedPackage.get()?.getProductId())
        assertFalse(vm.loading.get())
        assertEquals(0, shadowOf(activity).resultCode)

        // With no package selected, a buy click followed by one second of looper time leaves
        // loading off and adds no toast, so the count stays at the single cancelled toast.
        vm.selectedPackage.set(null)
        activity.findViewById<Button>(R.id.buy).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(vm.loading.get())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aFailedConnectionRetriesAndReportsAndConsumeNeedsAReadyClient() {
        var attempts = 0
        var consumes = 0
        // Each connection attempt is counted and at once reports response code 3, which the last
        // test classes as recoverable. consumeAsync only counts its calls and never answers its
        // listener.
        val client = object : StandInBillingClient({ _, _ -> }) {
            override fun startConnection(listener: BillingClientStateListener) {
                attempts++
                listener.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(3).build())
            }

            override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
                consumes++
            }
        }
        val lifecycle = BillingClientLifecycle(client)
        val ready = mutableListOf<Boolean>()
        // The arguments are a readiness callback, 2 and 500. The first attempt runs inside the
        // call, and after two seconds of looper time there are three attempts, so two retries
        // follow. Then the callback gets a single false and one log line carries the code.
        lifecycle.startConnection({ ready += it }, 2, 500)
        assertEquals(1, attempts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, attempts)
        assertEquals(listOf(false), ready)
        assertTrue(ShadowLog.getLogsForTag("BillingClientLifecycle").single().msg.startsWith("Connection failed [billing client] 3:"))

        // Consuming on a client that never connected fails without reaching consumeAsync.
        assertTrue(runBlocking { lifecycle.consumeProduct(CoinPurchase("token-1")) }.isFailure)
        assertEquals(0, consumes)
    }

    /**
     * Builds a store purchase from JSON. A null account makes account?.let null, and the string
     * template prints that as null, which is a JSON null rather than a quoted string.
     */
    private fun purchase(token: String, state: Int, account: String?) =
        Purchase("""{"purchaseToken":"$token","purchaseState":$state,"obfuscatedAccountId":${account?.let { "\"$it\"" }}}""", "signature")

    @Test
    fun resumingValidatesTheUsersStorePurchasesAfterPackagesAndWallet() {
        OnBoardingRepository().fetchUser(hashMapOf()).await()
        WalletManager.updateWallet(null)
        val store = BaseApplication.appComponent.billingClient
        // Two purchases start in the store: one for account u1 with state 4, and one for u2 under
        // SUBS. With only these, the wallet balance stays null through the wait.
        store.addPurchase(BillingClient.ProductType.INAPP, purchase("pending", 4, "u1"))
        store.addPurchase(BillingClient.ProductType.SUBS, purchase("others", 1, "u2"))
        val controller = Robolectric.buildActivity(CoinTopUpActivity::class.java).setup()
        assertFalse(idleUntil(1500) { WalletManager.balance != null })
        assertTrue(store.isReady)

        // A third purchase, for u1 with state 1, is added. Pausing and resuming re-runs the check,
        // and the balance becomes 1500.
        store.addPurchase(BillingClient.ProductType.INAPP, purchase("mine", 1, "u1"))
        controller.pause().resume()
        assertTrue(idleUntil { WalletManager.balance == 1500 })

        // An empty coinPackages array on the server makes the next resume log the package failure
        // under the billing lifecycle's tag.
        server.data.add("coinPackages", com.google.gson.JsonArray())
        controller.pause().resume()
        assertTrue(idleUntil { ShadowLog.getLogsForTag("BillingClientLifecycle").any { "Failed to get coin packages" in it.msg } })
    }

    @Test
    fun responseCodesFallInTheirClasses() {
        // The five classes don't overlap, and -3 and 9 to 12 fall in none of them.
        val codes = -3..12
        assertEquals(listOf(0), codes.filter { it.isOk })
        assertEquals(listOf(7), codes.filter { it.isItemAlreadyOwned })
        assertEquals(listOf(2, 3, 5), codes.filter { it.isRecoverableCode })
        assertEquals(listOf(-1, 6), codes.filter { it.isTransientCode })
        assertEquals(listOf(-2, 1, 4, 8), codes.filter { it.isCriticalCode })
    }
}
