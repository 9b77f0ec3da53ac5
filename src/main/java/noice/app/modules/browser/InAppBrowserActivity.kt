package noice.app.modules.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.onEach
import noice.app.BaseApplication
import noice.app.R
import noice.app.modules.browser.clients.AppWebViewClient
import noice.app.modules.browser.viewmodel.AppBrowserViewModel
import noice.app.modules.coins.client.BillingClientLifecycle.BillingEvent
import noice.app.utils.observeInLifecycle
import unnamed.BrowserEvent
import unnamed.DialogUtils
import unnamed.ExternalLinkHandler
import unnamed.ItemClickListener
import unnamed.ResourceStatus

/**
 * The in-app browser: shows the page at the URL it was started with, under its title, loaded with the
 * parameters the view model builds; store products it asks for go to the store's purchase flow. The page
 * asks the app to buy through its JavaScript interface (window.Android); its downloads go to the download manager.
 */
class InAppBrowserActivity : AppCompatActivity() {
    private val viewModel by viewModels<AppBrowserViewModel> { BaseApplication.appComponent.viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_browser)
        viewModel.handleIntent(intent)
        title = viewModel.title
        findViewById<TextView>(R.id.browserTitle).text = viewModel.title
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = AppWebViewClient(this, ::onBrowserEvent)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(PageInterface(), "Android")
        webView.setDownloadListener { url, _, contentDisposition, mimetype, _ ->
            viewModel.download(url, mimetype, URLUtil.guessFileName(url, contentDisposition, mimetype))
        }
        webView.loadUrl(viewModel.url, viewModel.params)
        BaseApplication.appComponent.getBillingClientLifecycle().billingEvents.onEach {
            if (it is BillingEvent.SkuDetailsLoaded) viewModel.launchBillingFlow(it.skuDetails, this)
        }.observeInLifecycle(this)
    }

    private fun onBrowserEvent(event: BrowserEvent, data: Any?) {
        when (event) {
            BrowserEvent.VOUCHER_REDEEMED -> {
                setResult(RESULT_OK)
                finish()
            }
            BrowserEvent.PAGE_LOAD_FINISHED -> findViewById<View>(R.id.progressBar).visibility = View.GONE
            BrowserEvent.ON_LOAD_ERROR -> DialogUtils.showToast(this, data.toString())
            BrowserEvent.REDIRECT_TO_MARKET -> ExternalLinkHandler.openUrl(this, data.toString())
            BrowserEvent.IN_APP_REDIRECTION -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.toString())).setPackage(packageName))
                finish()
            }
        }
    }

    /** What the page's JavaScript calls; its calls come on the WebView's own thread. */
    private inner class PageInterface {
        /** Buys a content with coins once the user confirms: the page's JSON names it. */
        @JavascriptInterface
        fun purchase(json: String) = runOnUiThread {
            val product = JsonParser.parseString(json).asJsonObject
            viewModel.buildConfirmDialog(product).setListener(object : ItemClickListener<Boolean> {
                override fun onClick(item: Boolean, tag: Int) = viewModel.purchase(product).observe(this@InAppBrowserActivity) {
                    if (it.status == ResourceStatus.SUCCESS) DialogUtils.showToast(this@InAppBrowserActivity, getString(R.string.txn_success_message, product["entityTitle"].asString))
                    else if (it.status == ResourceStatus.ERROR) DialogUtils.showToast(this@InAppBrowserActivity, it.message.toString())
                }
            }).show(supportFragmentManager)
        }

        /** Buys the store subscription of this product id. */
        @JavascriptInterface
        fun purchaseSubscription(sku: String) = runOnUiThread { viewModel.purchaseSubscription(sku) }
    }

    companion object {
        fun start(ctx: Context, url: String, title: String) =
            ctx.startActivity(Intent(ctx, InAppBrowserActivity::class.java).putExtra("URL", url).putExtra("BROWSER_TITLE", title))
    }
}
