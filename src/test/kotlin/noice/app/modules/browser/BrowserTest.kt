/*
 * Tests the in-app browser screen against the API test server, with user u1 signed in. It covers
 * the donate view that opens the browser, the URL and headers the browser loads, and how its
 * WebViewClient handles page finish, errors, SSL errors, app links and the success URL. It also
 * covers the subscription confirm dialog text, the JavaScript interface the page uses for coin and
 * store purchases, and the download listener. Robolectric's WebView runs no script, so the page's
 * calls are made by reflection on the registered interface. Results are read from shadows, toasts,
 * dialogs and the server's tables.
 */
package noice.app.modules.browser

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import noice.app.ApiTest
import noice.app.BaseApplication
import noice.app.R
import noice.app.await
import noice.app.idleUntil
import noice.app.modules.browser.viewmodel.AppBrowserViewModel
import noice.app.modules.coins.client.BillingClientLifecycle.BillingEvent
import noice.app.modules.dashboard.activity.HomeActivity
import noice.app.modules.dashboard.viewmodel.DashboardViewModel
import noice.app.views.DonateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrowserTest : ApiTest() {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A data URL, so loading the page needs no network.
     */
    private val page = "data:text/html,<h1>Help</h1>"

    /**
     * Starts the browser with URL, title and optional page-header extras; setup takes it through
     * resume.
     */
    private fun browser(header: String? = null) = Robolectric.buildActivity(InAppBrowserActivity::class.java,
        Intent(app, InAppBrowserActivity::class.java).putExtra("URL", page).putExtra("BROWSER_TITLE", "Help").putExtra("PAGE_HEADER", header)).setup().get()

    /**
     * A minimal request. mainFrame decides whether an error on it counts as a page error.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun donateButtonOpensTheBrowserOnItsUrlOnlyOnceOneIsSet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val donate = DonateView(activity, null)
        val button = donate.findViewById<View>(R.id.donateButton)
        button.performClick()
        // No URL has been set yet, so the click starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        donate.setRedirectionUrl(page)
        button.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(InAppBrowserActivity::class.java.name, started.component?.className)
        assertEquals(page, started.getStringExtra("URL"))
        assertEquals("Donate", started.getStringExtra("BROWSER_TITLE"))
    }

    @Test
    fun browserShowsTheTitleAndLoadsThePageWithTheSessionParameters() {
        // Stores a refresh token as a login would. The config fetch then stores the config whose
        // subscription flag later appears as the enableIAP header.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("refresh_token", "refresh-u1").commit()
        viewModel<DashboardViewModel>().fetchAppCDNConfig().await() // as the app's start does; the seed's enables subscriptions
        val activity = browser("faq")
        assertEquals("Help", activity.findViewById<TextView>(R.id.browserTitle).text)
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        assertEquals(page, web.lastLoadedUrl)
        // The load carries exactly these four headers; page comes from the PAGE_HEADER extra.
        assertEquals(mapOf("authorization" to "token-u1", "refreshToken" to "refresh-u1", "page" to "faq", "enableIAP" to "true"),
            web.lastAdditionalHttpHeaders)
    }

    @Test
    fun webViewClientEventsReachTheBrowser() {
        val activity = browser()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, page)
        // Finishing the page hides the progress bar.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        client.onReceivedError(webView, request("https://app.example/logo.png", false), error)
        // The error is on an image that is not the main frame, so no toast is shown. The same
        // error on the main frame shows its description as a toast.
        assertNull(ShadowToast.getLatestToast())
        client.onReceivedError(webView, request("https://app.example/help"), error)
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast())

        var cancelled = false
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }
        client.onReceivedSslError(webView, handler, SslError(SslError.SSL_EXPIRED, SslCertificate("app", "ca", Date(), Date()), "https://app.example"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The handler is cancelled, so the page does not load. The dialog names the error type,
        // and its negative button closes it.
        assertTrue(cancelled)
        assertTrue("SSL_EXPIRED" in dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        // Returning false lets the WebView load plain https links itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://app.example/next")))
        for (link in listOf("gojek://pay?id=1", "ovo://pay?id=2", "market://details?id=wallet")) {
            // Payment-app and store schemes return true and are passed to an outside activity with
            // the link as its data.
            assertTrue(client.shouldOverrideUrlLoading(webView, request(link)))
            assertEquals(link, shadowOf(activity).nextStartedActivity.dataString)
        }
        assertTrue(client.shouldOverrideUrlLoading(webView, request("noice://content/c1")))
        val inApp = shadowOf(activity).nextStartedActivity
        assertEquals("noice://content/c1" to app.packageName, inApp.dataString to inApp.`package`)
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(inApp, 0)?.activityInfo?.name)
        // The app's own scheme opens in this package, resolves to HomeActivity, and the browser
        // finishes.
        assertTrue(activity.isFinishing)

        client.doUpdateVisitedHistory(webView, app.getString(R.string.live_voucher_success_url), false)
        // Visiting the success URL sets the result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun confirmDialogTellsTheValidityInDaysAndYears() {
        val vm = viewModel<AppBrowserViewModel>()
        fun message(days: Int) = vm.buildConfirmDialog(JsonParser.parseString("""{"validity":$days,"entityTitle":"VIP"}""").asJsonObject)
            .let { it.title to it.message }
        // Worked: 30 gives "30 hari", 365 gives "1 tahun" and 370 (365 + 5) gives "1 tahun, 5
        // hari".
        assertEquals("Start subscription VIP?" to "Your subscription is valid for 30 hari.", message(30))
        assertEquals("Your subscription is valid for 1 tahun.", message(365).second)
        assertEquals("Your subscription is valid for 1 tahun, 5 hari.", message(370).second)
    }

    /** What the page's script does (Robolectric's WebView runs none): calls the browser's JavaScript interface. */
    private fun WebView.call(method: String, arg: String) = shadowOf(this).getJavascriptInterface("Android").let { page ->
        page.javaClass.getMethod(method, String::class.java).takeIf { it.isAnnotationPresent(JavascriptInterface::class.java) }!!.invoke(page, arg)
    }

    @Test
    fun pageBuysContentWithCoinsAndAStoreSubscriptionThatEndsUnpaid() {
        val activity = browser()
        val webView = activity.findViewById<WebView>(R.id.webView)
        webView.call("purchase", """{"entityId":"price-c3","userId":"u1","entityTitle":"c3","entityType":"content","entitySubType":"false","validity":30}""")
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Transaction successful: you subscribed to c3" })
        val wallet = server.rows("wallets").first { it["userId"].asString == "u1" }
        // After the purchase, u1's wallet row holds 0 free coins and 1300 paid coins.
        assertEquals(0 to 1300, wallet["freeCoinBalance"].asInt to wallet["coinBalance"].asInt)

        val events = mutableListOf<BillingEvent>()
        // UNDISPATCHED starts collecting at once, so events sent by the next call cannot be
        // missed.
        activity.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            BaseApplication.appComponent.getBillingClientLifecycle().billingEvents.collect { events += it }
        }
        webView.call("purchaseSubscription", "vip_monthly")
        assertTrue(idleUntil { events.any { it is BillingEvent.PurchaseUpdate } })
        assertEquals(setOf("vip_monthly"), (events[0] as BillingEvent.SkuDetailsLoaded).skuDetails.keys)
        // The details for vip_monthly alone arrive first. The purchase update that follows carries
        // response code 1, the unpaid end of the flow.
        assertEquals(1, (events[1] as BillingEvent.PurchaseUpdate).result.responseCode)
    }

    @Test
    fun pageDownloadEnqueuesTheFileWithItsNameAndType() {
        // The content disposition is null, so the saved file takes its name from the URL's last
        // segment.
        shadowOf(browser().findViewById<WebView>(R.id.webView)).downloadListener
            .onDownloadStart("${server.url}files/guide.pdf", "agent", null, "application/pdf", 0)
        val request = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals("${server.url}files/guide.pdf", request.uri.toString())
        assertEquals("application/pdf", request.mimeType)
        // The request keeps the URL and MIME type and saves into the Download directory as
        // guide.pdf.
        assertTrue(request.destination.toString().endsWith("Download/guide.pdf"))
    }
}
