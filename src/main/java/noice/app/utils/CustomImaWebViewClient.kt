package noice.app.utils

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** The ad's web view: a link the user follows opens in the browser, not in the ad. */
class CustomImaWebViewClient(private val webView: WebView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.hasGesture()) return false
        webView.context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
