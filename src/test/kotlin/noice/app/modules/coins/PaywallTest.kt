/*
 * Drives the VIP paywall on top of the home screen that the HomeScreen base class starts, with a
 * signed-in wallet of 1500 coins and the store enabled in the CDN config. The first test feeds
 * fetched packages and an episode into VipSubscriptionViewModel. It checks which price is
 * selected, whether the store is offered and which labels each price gets. The second test opens
 * the paywall sheet three times on the same wallet: it buys the episode for 200 coins, then the
 * monthly package for 300, then finds the yearly package out of reach. Each step's balance
 * therefore depends on the steps before it.
 */
package noice.app.modules.coins

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import apiserver.str
import noice.app.R
import noice.app.await
import noice.app.idleUntil
import noice.app.modules.coins.activity.CoinTopUpActivity
import noice.app.modules.coins.model.SubscriptionPackage
import noice.app.modules.coins.model.UserSubscription
import noice.app.modules.coins.viewmodel.VipSubscriptionViewModel
import noice.app.modules.dashboard.HomeScreen
import noice.app.modules.podcast.fragment.SubscriptionSuccessPage
import noice.app.modules.podcast.model.Content
import noice.app.modules.subscription.activity.PackageDetailActivity
import noice.app.payload
import noice.app.utils.PrefUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppDialog
import unnamed.OnBoardingRepository
import unnamed.PaymentType
import unnamed.VipSubscriptionDialog
import unnamed.WalletManager

@RunWith(RobolectricTestRunner::class)
class PaywallTest : HomeScreen() {
    /**
     * The episode's own price, price-c3 at 200 coins, joins the package prices as a third option.
     */
    private val episode = Content(id = "c3", title = "Haunted house", catalogId = "cat2", priceId = "price-c3", price = 200, coinPrice = 200)

    /**
     * Collects every event posted on the EventBus it is registered with, since the Any parameter
     * matches events of any type.
     */
    class Recorder {
        val events = mutableListOf<Any>()

        @Subscribe
        fun on(event: Any) {
            events += event
        }
    }

    /** Signed in, the home screen starts: it loads the CDN config (the store is on) and the user's wallet. */
    @Before
    fun signedInWithWalletAndStore() {
        // The user and wallet are loaded before launch. runUntil then waits for both the 1500
        // balance and the store flag, so each test starts with them in place.
        OnBoardingRepository().fetchUser(hashMapOf()).await()
        WalletManager.updateWallet(null)
        launch()
        runUntil { WalletManager.balance == 1500 && PrefUtils.appCDNConfig?.playStoreEnabled == true }
    }

    @Test
    fun vipPricesDefaultStoreLabelsAndCoinsFollowThePackagesAndTheEpisode() {
        val vm = viewModel<VipSubscriptionViewModel>()
        val state = vm.pricingState
        // Asks the server again on each call, so noDefault below works on fresh copies.
        fun packages() = vm.fetchPackages(mapOf("catalogId" to "cat2", "source" to null)).await().payload
        fun labels(price: SubscriptionPackage.SubscriptionPrice?) =
            listOf(vm.getActionLabel(price), vm.getContentLabel(price), vm.getSubscriptionLabel(price))
        vm.episode = episode
        vm.updatePackages(packages())
        // With the episode set, the two package prices come first and the episode's price comes
        // last. p-month is selected, and its package is vip_monthly.
        val prices = state.prices.value!!
        assertEquals(listOf("p-month" to 300, "p-year" to 3000, "price-c3" to 200), prices.map { it.id to it.price })
        assertEquals("p-month", state.selectedPrice.value?.id)
        assertEquals(listOf("No ads", "Every VIP catalog"), state.packageBenefits.map { it.desc })
        assertEquals(listOf("Access the episode forever", "Content can be downloaded"), state.defaultBenefits.map { it.desc })
        assertEquals(true, state.playStoreAvailable.value)
        assertEquals("vip_monthly", vm.selectedPackage.get()?.getProductId())
        assertEquals(listOf("Open with coins", "Content subscription", "Langganan"), labels(prices[0]))
        assertEquals(listOf("Open content", "Open content", "Open content"), labels(prices[2]))

        // Selecting the 3000-coin yearly price moves isDefault to it and hides the store option.
        // Since 1500 < 3000, the action turns into Top up.
        vm.selectPrice(prices[1])
        assertEquals(listOf(false, true, false), state.prices.value!!.map { it.isDefault })
        assertEquals(false, state.playStoreAvailable.value)
        assertEquals(false, vm.hasEnoughCoins())
        assertEquals("Top up", vm.getActionLabel(prices[1]))

        // Copies every package with each price's isDefault cleared, to see where the selection
        // falls without a default.
        fun noDefault() = packages().map { it.copy(subscriptionPrices = it.subscriptionPrices!!.map { p -> p.copy(isDefault = false) }) }
        vm.episode = null
        // Without an episode, the selection falls to p-month, the first price, and the store is
        // offered again.
        vm.updatePackages(noDefault())
        assertEquals("p-month", state.selectedPrice.value?.id)
        assertEquals(true, state.playStoreAvailable.value)
        // An episode that has a userPurchase makes its own price the selection, withdraws the
        // store option and offers listening instead.
        vm.episode = Content(id = "c3", catalogId = "cat2", priceId = "price-c3", price = 200, coinPrice = 200, userPurchase = "cp-1")
        vm.updatePackages(noDefault())
        assertEquals("price-c3", state.selectedPrice.value?.id)
        assertEquals(false, state.playStoreAvailable.value)
        assertEquals("Listen to content", vm.getActionLabel(state.selectedPrice.value))
    }

    @Test
    fun paywallUnlocksWithCoinsTopsUpWhenShortAndItsStorePurchaseEndsUnpaid() {
        val recorder = Recorder().also { EventBus.getDefault().register(it) }
        // Sums u1's free and paid coins on the server, so the local wallet can be checked against
        // it.
        fun serverCoins() = server.rows("wallets").first { it.str("userId") == "u1" }.let { it.get("freeCoinBalance").asInt + it.get("coinBalance").asInt }
        // Shows the paywall sheet for the episode and waits for its three price rows before
        // returning its view.
        fun open(): View {
            val sheet = VipSubscriptionDialog.show(activity.supportFragmentManager, episode, "player")
            assertTrue(idleUntil { sheet.view?.findViewById<RecyclerView>(R.id.rvPackages)?.childCount == 3 })
            return sheet.requireView()
        }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        // Clicks, then idles the main looper so the click's posted work has run.
        fun View.click(id: Int) {
            findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Presses the positive button of the confirmation dialog in the newest paywall sheet's
        // child fragment manager. It only works after the unlock click that opens that dialog.
        fun confirm() {
            val confirm = activity.supportFragmentManager.fragments.filterIsInstance<VipSubscriptionDialog>().last()
                .childFragmentManager.findFragmentByTag("AppDialog") as AppDialog
            (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        var sheet = open()
        assertEquals(listOf("1.500", "200"), listOf(sheet.text(R.id.tvCoinBalance), sheet.text(R.id.tvContentPrice)))
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.btnPlayStore).visibility)
        // Row 2 is the episode's own price.
        sheet.findViewById<RecyclerView>(R.id.rvPackages).getChildAt(2).performClick()
        assertTrue(idleUntil { sheet.text(R.id.btnUnlock) == "Open content" })
        sheet.click(R.id.btnUnlock)
        confirm()
        // Buying the episode posts a Content with userPurchase set, and 1500 - 200 leaves 1300
        // coins both locally and on the server.
        assertTrue(idleUntil { recorder.events.any { it is Content } })
        assertNotNull((recorder.events.single { it is Content } as Content).userPurchase)
        assertEquals(listOf(1300, 1300), listOf(WalletManager.balance, serverCoins()))

        // A new sheet defaults to the monthly price. Confirming pays 300 coins (1300 - 300 = 1000)
        // and opens the success page with the coin payment type and the package name.
        sheet = open()
        assertEquals("Open with coins", sheet.text(R.id.btnUnlock))
        sheet.click(R.id.btnUnlock)
        confirm()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionSuccessPage::class.java.name, success.component?.className)
        assertEquals(PaymentType.COIN to "VIP monthly", success.getSerializableExtra("SUBSCRIPTION_TYPE") to success.getStringExtra("SUBSCRIPTION_NAME"))
        assertEquals(1000, WalletManager.balance)
        // the success page's "see my subscription" opens that subscription's details from the home screen
        Robolectric.buildActivity(SubscriptionSuccessPage::class.java, success).setup().get().findViewById<View>(R.id.primary_button).performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(PackageDetailActivity::class.java.name, details.component?.className)
        // The details carry the subscription the coin purchase just created, which is the last row
        // on the server.
        assertEquals(server.rows("subscriptions").last().str("id"), details.getParcelableExtra<UserSubscription>("SUBSCRIPTION")?.id)

        sheet = open()
        // Row 1 is the 3000-coin yearly price, beyond the 1000 left, so the action becomes Top up
        // and opens the top-up screen.
        sheet.findViewById<RecyclerView>(R.id.rvPackages).getChildAt(1).performClick()
        assertTrue(idleUntil { sheet.text(R.id.btnUnlock) == "Top up" })
        sheet.click(R.id.btnUnlock)
        assertEquals(CoinTopUpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Back on row 0 the store button returns, and the store purchase ends with the cancelled
        // toast.
        sheet.findViewById<RecyclerView>(R.id.rvPackages).getChildAt(0).performClick()
        assertTrue(idleUntil { sheet.findViewById<View>(R.id.btnPlayStore).visibility == View.VISIBLE })
        sheet.click(R.id.btnPlayStore)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Transaction cancelled" })
        EventBus.getDefault().unregister(recorder)
    }
}
