/*
 * Wraps a Play Billing client so the rest of the app can connect with bounded retries, query
 * product details off the main thread, open the purchase flow, consume purchases and log errors.
 * Product details and purchase updates are not returned to the caller. They go out as BillingEvent
 * values on billingEvents, so a collector must already be listening when a query or purchase is
 * started. Connection state reaches callers only through ClientReadyListener callbacks.
 * consumeProduct does not connect by itself, so a caller connects first, for example with
 * ensureConnection. Queries run in one main-dispatcher scope whose SupervisorJob keeps one failed
 * coroutine from cancelling the others.
 */
package noice.app.modules.coins.client

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import noice.app.enums.TransactionStatus
import noice.app.modules.coins.model.CoinPackage
import noice.app.modules.coins.model.CoinPurchase
import noice.app.modules.coins.model.CoinValidationRequest
import noice.app.modules.coins.model.CoinValidationResponse
import noice.app.rest.Resource
import unnamed.BillingParams

class BillingClientLifecycle(private val billingClient: BillingClient) {

    /**
     * Main dispatcher means every onResult passed to queryProductDetails runs on the main thread,
     * even though the query itself runs on IO.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** What the store reports: purchase updates and loaded product details (no replay: collectors see what comes later). */
    val billingEvents = MutableSharedFlow<BillingEvent>(extraBufferCapacity = 16)

    /** Where the purchases being made were started from (the paywall's source), for validation and logs. */
    private var purchaseSource = ""

    fun setPurchaseSource(source: String) {
        purchaseSource = source
    }

    /** The store client's purchase listener: every update goes out on billingEvents. */
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // tryEmit never suspends. With no collector the event is dropped, and if 16 events are
        // already buffered for a slow collector it returns false and this update is lost. Only the
        // result is sent: the purchase list is not passed on, and isHandled is always false here.
        billingEvents.tryEmit(BillingEvent.PurchaseUpdate(result, false))
    }

    /** Ready at once when connected; otherwise connects, retrying 3 times a second apart. */
    fun ensureConnection(readyListener: ClientReadyListener) {
        // With 3 retries at 1000 ms there are up to four attempts: startConnection(3), (2), (1)
        // and (0). Only the failure of the last one, about three seconds after the first, calls
        // setReady(false). When already connected, setReady(true) runs synchronously on the
        // caller's thread.
        if (billingClient.isReady) readyListener.setReady(true) else startConnection(readyListener, 3, 1000)
    }

    /** Queries the packages' store products; the details come out on billingEvents as SkuDetailsLoaded. */
    fun queryProducts(products: List<CoinPackage>, productType: String) {
        // Packages without a product id are dropped from the request. In the result a null list
        // becomes an empty map, so SkuDetailsLoaded is still emitted, and if two details share a
        // sku the later one wins.
        val params = SkuDetailsParams.newBuilder().setSkusList(products.mapNotNull { it.getProductId() }).setType(productType).build()
        queryProductDetails(params) { result ->
            billingEvents.tryEmit(BillingEvent.SkuDetailsLoaded(result.skuDetailsList.orEmpty().associateBy { it.sku }))
        }
    }

    /** Opens the store's purchase flow for the product, tagged with the user (account id) and the package (profile id). */
    fun launchBillingFlow(activity: AppCompatActivity, params: BillingParams): BillingResult {
        // skuDetails must already be set, for example from a SkuDetailsLoaded event; a null throws
        // here before any flow opens. Missing ids are sent as empty strings.
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(params.skuDetails!!)
            .setObfuscatedAccountId(params.userId.orEmpty()).setObfuscatedProfileId(params.packageId.orEmpty()).build()
        // The returned result only says whether the flow could be shown; the purchase outcome
        // arrives later through onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * retryCount is the number of reconnects still allowed. Every failure path goes through
     * handleSetupFailure, which schedules the next attempt with one fewer.
     */
    fun startConnection(
        readyListener: ClientReadyListener,
        retryCount: Int,
        reconnectMilliseconds: Int
    ) {
        try {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        readyListener.setReady(true)
                    } else {
                        // Failures before the last attempt are silent: the listener hears nothing
                        // and no error is logged until retries run out.
                        handleSetupFailure(readyListener, retryCount, reconnectMilliseconds) {
                            readyListener.setReady(false)
                            reportError(
                                "Connection failed",
                                billingResult.responseCode.toString(),
                                "Billing client connection failed. : ${billingResult.debugMessage}",
                                "billing client"
                            )
                        }
                    }
                }

                // A disconnect after a successful setup reuses this attempt's retryCount, so a
                // connection that first succeeded with 3 gets 3 fresh reconnects. Running out this
                // way calls setReady(false) without logging an error.
                override fun onBillingServiceDisconnected() {
                    handleSetupFailure(readyListener, retryCount, reconnectMilliseconds) {
                        readyListener.setReady(false)
                    }
                }
            })
        } catch (e: Exception) {
            handleSetupFailure(readyListener, retryCount, reconnectMilliseconds) {
                readyListener.setReady(false)
                reportError(
                    "Connection failed",
                    "-1",
                    "${e.message}",
                    "billing client"
                )
            }
        }
    }

    // Reconnects while retries remain, otherwise runs onRetriesExhausted.
    private fun handleSetupFailure(
        readyListener: ClientReadyListener,
        retryCount: Int,
        reconnectMilliseconds: Int,
        onRetriesExhausted: () -> Unit
    ) {
        if (retryCount > 0) {
            // Every retry is posted to the main looper, so reconnect attempts run on the main
            // thread whatever thread reported the failure.
            Handler(Looper.getMainLooper()).postDelayed({
                startConnection(readyListener, retryCount - 1, reconnectMilliseconds)
            }, reconnectMilliseconds.toLong())
        } else {
            onRetriesExhausted()
        }
    }

    suspend fun consumeProduct(purchase: CoinPurchase): Result<ConsumeResult> {
        // Fails at once with IllegalStateException when the client is not connected; it never
        // waits for or starts a connection.
        return executeWhenReady { consumePurchase(purchase) }
    }

    suspend fun consumePurchase(purchase: CoinPurchase): Result<ConsumeResult> {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // With ConsumeParams on billingClient, this resolves to the library's suspend extension,
        // not to this class's method of the same name. Thrown exceptions become Result.failure. A
        // non-OK response still comes back as success, holding a ConsumeResult whose billingResult
        // the caller must check. This public method skips the ready check done by consumeProduct.
        return runCatching { billingClient.consumePurchase(params) }
    }

    private suspend fun <T> executeWhenReady(block: suspend () -> Result<T>): Result<T> {
        return if (billingClient.isReady) {
            block()
        } else {
            Result.failure(IllegalStateException("Billing client is not ready"))
        }
    }

    /**
     * The store call runs on IO and the coroutine resumes in the scope's main dispatcher, so
     * onResult is delivered on the main thread.
     */
    fun queryProductDetails(params: SkuDetailsParams, onResult: (SkuDetailsResult) -> Unit) {
        scope.launch {
            val skuDetailsResult = withContext(Dispatchers.IO) {
                billingClient.querySkuDetails(params)
            }
            onResult(skuDetailsResult)
        }
    }

    fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) {
        // The lambda ignores the isReady flag, so the query is issued on whichever setReady call
        // arrives, including a final setReady(false).
        ensureConnection { billingClient.queryPurchasesAsync(type, listener) }
    }

    fun validatePurchase(
        billingType: String,
        purchase: CoinPurchase,
        status: TransactionStatus,
        error: CoinValidationRequest.Error?,
        listener: ValidationListener
    ) {
        listener.onComplete()
    }

    fun reportError(
        event: String,
        code: String,
        message: String,
        source: String,
        extra: String? = null
    ) {
        // For example, reportError("Connection failed", "-1", "timeout", "billing client") logs
        // "Connection failed [billing client] -1: timeout " under the tag BillingClientLifecycle.
        // When extra is null the line ends in a space.
        Log.e(
            BillingClientLifecycle::class.java.simpleName,
            "$event [$source] $code: $message ${extra.orEmpty()}"
        )
    }

    /**
     * Declared as a fun interface so callers can pass a lambda, as queryPurchasesAsync does.
     */
    fun interface ClientReadyListener {
        fun setReady(isReady: Boolean)
    }

    fun interface ValidationListener {
        fun onComplete()
    }

    sealed class BillingEvent {
        /**
         * isHandled is always false in events emitted by this class.
         */
        class PurchaseUpdate(val result: BillingResult, val isHandled: Boolean) : BillingEvent()
        class SkuDetailsLoaded(val skuDetails: Map<String, SkuDetails>) : BillingEvent()
        class PurchaseValidated(val resource: Resource<CoinValidationResponse>) : BillingEvent()
    }
}
