/*
 * Supports an in-app browser page on top of the coin top-up view model. It reads the target URL,
 * title and header from the launching intent and gathers auth tokens and flags into a parameter
 * map. It also turns product JSON sent from the page into a content purchase request or a
 * subscription confirmation dialog. Subscriptions are bought through the inherited package list
 * and billing flow, and files are queued with the system download manager.
 */
package noice.app.modules.browser.viewmodel

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

import androidx.lifecycle.LiveData

import com.android.billingclient.api.BillingClient
import com.google.gson.JsonObject

import noice.app.R
import noice.app.modules.coins.client.BillingClientLifecycle
import noice.app.modules.coins.model.CoinPackage
import noice.app.modules.coins.model.PurchaseRequest
import noice.app.modules.coins.model.PurchaseResponse
import noice.app.modules.coins.viewmodel.CoinTopUpViewModel
import noice.app.rest.Resource
import noice.app.utils.PrefUtils

import unnamed.ApiResponse
import unnamed.AppDialog
import unnamed.CoinsRepository
import unnamed.observe

class AppBrowserViewModel(
  application: Application,
  coinsRepository: CoinsRepository,
  private val billingClientLifecycle: BillingClientLifecycle,
) : CoinTopUpViewModel(application, coinsRepository, billingClientLifecycle) {

  /**
   * The constructor parameter is kept here as a private property so this class can call
   * purchaseContent on it.
   */
  private val coinsRepository: CoinsRepository = coinsRepository
  var pageHeader: String? = null
  var purchasing: Boolean = false
  var sku: String? = null
  /**
   * Set by handleIntent. It is true only when the URL's host is exactly the short-link domain.
   */
  var fromOneLink: Boolean = false
  var url: String = ""
  var title: String = ""
  /**
   * Filled by handleIntent with the authorization token, refresh token, page header and IAP flag
   * for use by the page.
   */
  val params = HashMap<String, String>()

  /**
   * Every one of the five keys must be present in the JSON, because a missing key makes the field
   * read fail.
   */
  fun purchase(product: JsonObject): LiveData<Resource<ApiResponse<PurchaseResponse>>> {
    val request =
      PurchaseRequest(
        product["entityId"].asString,
        product["userId"].asString,
        product["entityTitle"].asString,
        product["entityType"].asString,
        product["entitySubType"].asString,
      )
    return coinsRepository.purchaseContent(request)
  }

  fun download(fileUrl: String, mimetype: String, filename: String) {
    val request = DownloadManager.Request(Uri.parse(fileUrl))
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or
      DownloadManager.Request.NETWORK_MOBILE)
    request.setMimeType(mimetype)
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    request.setDestinationInExternalFilesDir(getApplication<Application>(), Environment.DIRECTORY_DOWNLOADS, filename)
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
    val dm =
      getApplication<Application>().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    dm.enqueue(request)
  }

  fun handleIntent(intent: Intent) {
    // A missing extra becomes an empty URL, and an empty URL parses to a null host, so fromOneLink
    // stays false.
    url = intent.getStringExtra("URL") ?: ""
    val urlUri = Uri.parse(url)
    fromOneLink = urlUri.host == "links.app.example"
    title = intent.getStringExtra("BROWSER_TITLE") ?: ""
    pageHeader = intent.getStringExtra("PAGE_HEADER")
    PrefUtils.getAuthorization().observe {
      // Keeps only the second space-separated word. For example, "Bearer abc123" stores "abc123".
      params["authorization"] = it.split(" ")[1]
    }
    PrefUtils.getRefreshToken().observe {
      params["refreshToken"] = it
    }
    pageHeader.observe {
      params["page"] = it
    }
    // If there is no CDN config, the nullable Boolean's toString gives "null", so the key is still
    // present.
    params["enableIAP"] = PrefUtils.getCdnConfig()?.enableSubscription.toString()
  }

  fun buildConfirmDialog(product: JsonObject): AppDialog.Builder {

    // Validity is in days. 30 gives "30 hari", 365 gives "1 tahun" and 400 gives "1 tahun, 35
    // hari".
    val valInt = product["validity"].asInt

    val value = if (valInt < 365) "$valInt hari" else if (
      valInt == 365
    ) "1 tahun" else "1 tahun, ${valInt-365} hari"

    val msg = getApplication<
    Application>().getString(R.string.sub_confirmation_desc, value)
    val title =
      getApplication<
      Application>().getString(R.string.start_subscription_question_mark, product["entityTitle"].asString)
    // Only a positive button text is set, so the caller adds any click handling before showing the
    // dialog.
    return AppDialog.Builder()
      .setCancelable(true)
      .setTitle(title)
      .setMessage(msg)
      .setPositiveButtonText(getApplication<Application>().getString(R.string.yes))
      .setPositiveButtonColor(R.color.white)
      .setDismissOnTouchOutside(true)
  }


  /**
   * Replaces the package list with one default CoinPackage carrying only the given sku. It then
   * starts the inherited purchase flow as a subscription rather than a one-time product.
   */
  fun purchaseSubscription(sku: String) {
    setPackages(listOf(
      CoinPackage().copy(
        sku = sku
      )
    ))
    startPurchase(BillingClient.ProductType.SUBS)
  }

}
