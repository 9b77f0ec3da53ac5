package noice.app.modules.coins.client

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import noice.app.enums.TransactionStatus
import noice.app.modules.coins.model.CoinPurchase
import noice.app.modules.coins.model.CoinValidationRequest

class BillingClientLifecycle(private val billingClient: BillingClient) {

    /**
     * SupervisorJob keeps one failed query from cancelling the scope, and Dispatchers.Main makes
     * each onResult callback run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Each failed attempt retries with retryCount - 1, so retryCount 3 allows up to 4 attempts,
     * spaced reconnectMilliseconds apart.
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

                override fun onBillingServiceDisconnected() {
                    // A disconnect after a successful setup also retries, using the retryCount
                    // this attempt was started with; no error is reported when those retries run
                    // out.
                    handleSetupFailure(readyListener, retryCount, reconnectMilliseconds) {
                        readyListener.setReady(false)
                    }
                }
            })
        } catch (e: Exception) {
            // Covers startConnection itself throwing; "-1" stands in for the missing billing
            // response code.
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
            // Retries are always posted to the main looper, whatever thread reported the failure.
            Handler(Looper.getMainLooper()).postDelayed({
                startConnection(readyListener, retryCount - 1, reconnectMilliseconds)
            }, reconnectMilliseconds.toLong())
        } else {
            onRetriesExhausted()
        }
    }

    suspend fun consumeProduct(purchase: CoinPurchase): Result<ConsumeResult> {
        // Unlike consumePurchase, this checks isReady first and fails without calling the billing
        // client.
        return executeWhenReady { consumePurchase(purchase) }
    }

    suspend fun consumePurchase(purchase: CoinPurchase): Result<ConsumeResult> {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Exceptions from the consume call become Result.failure instead of being thrown to the
        // caller.
        return runCatching { billingClient.consumePurchase(params) }
    }

    private suspend fun <T> executeWhenReady(block: suspend () -> Result<T>): Result<T> {
        return if (billingClient.isReady) {
            block()
        } else {
            Result.failure(IllegalStateException("Billing client is not ready"))
        }
    }

    fun queryProductDetails(params: SkuDetailsParams, onResult: (SkuDetailsResult) -> Unit) {
        scope.launch {
            // The query runs on IO, then the result is delivered back on Main.
            val skuDetailsResult = withContext(Dispatchers.IO) {
                billingClient.querySkuDetails(params)
            }
            onResult(skuDetailsResult)
        }
    }

    fun queryPurchasesAsync(listener: PurchasesResponseListener) {
        // Always queries in-app purchases.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener)
    }

    fun validatePurchase(
        billingType: String,
        purchase: CoinPurchase,
        status: TransactionStatus,
        error: CoinValidationRequest.Error?,
        listener: ValidationListener
    ) {
        // The listener runs before this method returns, so a chain of validations advances on the
        // same call stack.
        listener.onComplete()
    }

    fun reportError(
        event: String,
        code: String,
        message: String,
        source: String,
        extra: String? = null
    ) {
        // A null extra is printed as an empty string.
        Log.e(
            BillingClientLifecycle::class.java.simpleName,
            "$event [$source] $code: $message ${extra.orEmpty()}"
        )
    }

    fun interface ClientReadyListener {
        fun setReady(isReady: Boolean)
    }

    fun interface ValidationListener {
        fun onComplete()
    }
}
