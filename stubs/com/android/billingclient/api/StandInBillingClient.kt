/*
 * Stand-in for the store's billing service, which is absent here (the real BillingClient binds to the
 * store app). It connects at once, answers a product query with details for each product id asked,
 * and ends every launched purchase unpaid (USER_CANCELED). Like the served client, it answers a purchases
 * query while unconnected with SERVICE_DISCONNECTED and no purchases. It holds no purchase unless a test's own
 * call adds one (addPurchase); nothing in the app calls that, and no key or setting makes a purchase paid.
 */
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

open class StandInBillingClient(private val purchasesUpdatedListener: PurchasesUpdatedListener) : BillingClient() {
    private var connected = false
    private val purchases = mutableMapOf<String, MutableList<Purchase>>()

    /** A purchase of this product type that the store holds (for a test to set up). */
    fun addPurchase(type: String, purchase: Purchase) {
        purchases.getOrPut(type) { mutableListOf() } += purchase
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    override fun startConnection(listener: BillingClientStateListener) {
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        connected = false
    }

    override fun isReady() = connected

    override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val details = params.skusList.map { SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).put("title", it).toString()) }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details)
    }

    /** The flow opens and the user leaves it without paying: the purchase listener hears USER_CANCELED. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Handler(Looper.getMainLooper()).post { purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return result(BillingResponseCode.OK)
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        if (!connected) listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        else listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases[skuType].orEmpty().toList())

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val owned = purchases.values.any { list -> list.removeAll { it.purchaseToken == params.purchaseToken } }
        listener.onConsumeResponse(result(if (owned) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)
    }

    // The rest of the billing API: the app does not call it.
    override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = throw UnsupportedOperationException()
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = throw UnsupportedOperationException()
}
