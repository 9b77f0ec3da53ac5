/*
 * Routes a WebView's navigation and error events back to the host through one callback that takes
 * a BrowserEvent and an optional value. Visited history is checked for the voucher success page.
 * Errors on the main page are reported with their description. Payment, store and in-app links are
 * taken away from the WebView. Certificate errors stop the load and show a non-cancelable dialog
 * on the activity. A crashed renderer is reported as handled.
 */
package noice.app.modules.browser.clients

import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import noice.app.R

import unnamed.BrowserEvent
import unnamed.ExternalLinkHandler

class AppWebViewClient(private val activity: AppCompatActivity, private val callback: (BrowserEvent, Any?) -> Unit) :
  WebViewClient() {

  override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    // The URL is matched exactly against a string resource, so a visit to the success page with
    // any extra query or fragment does not fire the event.
    if (url.toString() == activity.getString(R.string.live_voucher_success_url)) {
      callback.invoke(BrowserEvent.VOUCHER_REDEEMED, null)
    }
    super.doUpdateVisitedHistory(view, url, isReload)
  }

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    callback.invoke(BrowserEvent.PAGE_LOAD_FINISHED, null)
  }

  override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
    super.onReceivedError(view, request, e)
    // Subresource failures such as images are ignored unless their URL equals the page's current
    // URL, so only a failed page load reaches the callback.
    if (request?.url.toString() == view?.url || request?.isForMainFrame == true) {
      callback.invoke(BrowserEvent.ON_LOAD_ERROR, e?.description)
    }
  }

  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
    // The load is always cancelled before the dialog is shown, so the user cannot choose to
    // continue past the certificate error.
    handler?.cancel()
    val builder = AlertDialog.Builder(activity)
    // Turns the primary SSL error code into a readable name that is placed into the dialog
    // message.
    val errMsg =
      when (e?.primaryError) {
        SslError.SSL_NOTYETVALID -> "SSL_NOT_YET_VALID"
        SslError.SSL_EXPIRED -> "SSL_EXPIRED"
        SslError.SSL_IDMISMATCH -> "SSL_ID_MISMATCH"
        SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED"
        else -> ""
      }
    val message = activity.getString(R.string.ssl_error_msg, errMsg)
    builder.setCancelable(false)
    builder.setTitle(activity.getString(R.string.ssl_certificate_error))
    builder.setMessage(message)
    builder.setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
      if (!activity.isFinishing) {
        dialog.dismiss()
      }
    }
    val dialog = builder.create()
    // A dialog shown while the activity is finishing could fail for lack of a window, so it is
    // skipped then.
    if (!activity.isFinishing)
      dialog.show()
  }

  /**
   * Returning true keeps the WebView from loading the URL because it has been handed elsewhere,
   * and returning false lets the WebView load it normally.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
    when {
      // payment app links are handed to the installed app instead of the WebView
      request?.url.toString().startsWith("gojek://", true) ||
        request?.url.toString().startsWith("ovo://", true) -> {
        ExternalLinkHandler.openUrl(activity, request?.url.toString())
        true
      }
      // Store links go to the host through the callback rather than opening directly, so the host
      // decides how to reach the store.
      request?.url.toString().startsWith("market://", true) -> {
        callback.invoke(BrowserEvent.REDIRECT_TO_MARKET, request?.url.toString())
        true
      }
      // Unlike the prefix checks above, this scheme test is case-sensitive.
      request?.url?.scheme == "noice" -> {
        callback.invoke(BrowserEvent.IN_APP_REDIRECTION, request?.url.toString())
        true
      }
      else -> false
    }

  // the renderer crash is treated as handled so the app is not killed with it
  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean =  true

}
