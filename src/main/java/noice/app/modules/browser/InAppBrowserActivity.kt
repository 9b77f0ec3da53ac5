package noice.app.modules.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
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

/**
 * The in-app browser: shows the page at the URL it was started with, under its title, loaded with the
 * parameters the view model builds; store products it asks for go to the store's purchase flow.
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

    companion object {
        fun start(ctx: Context, url: String, title: String) =
            ctx.startActivity(Intent(ctx, InAppBrowserActivity::class.java).putExtra("URL", url).putExtra("BROWSER_TITLE", title))
    }
}
