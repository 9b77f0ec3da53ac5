/*
 * Each time the lifecycle owner resumes, finds store purchases and stored pending purchases and
 * sends them through validation. Subscriptions and in-app purchases are queried separately.
 * Purchases still pending, or made under another user's account id, are filtered out. The chain
 * then moves to the main thread and loads the coin packages, then the wallet. Only when both loads
 * succeed is the wallet given to WalletManager and the purchases validated one at a time. Each
 * ValidationCallback starts the next validation, and a failed load is logged through reportError
 * instead.
 */
package noice.app.modules.coins.client

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import noice.app.BaseApplication
import noice.app.enums.TransactionStatus
import noice.app.modules.coins.model.CoinPurchase
import noice.app.modules.coins.model.Wallet
import noice.app.rest.Resource
import noice.app.utils.PrefUtils
import unnamed.ApiResponse
import unnamed.ResourceStatus
import unnamed.Utils
import unnamed.WalletManager

class CoinValidationHelper(private val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private val billingClientLifecycle =
        BaseApplication.appComponent.getBillingClientLifecycle()
    private val coinRepository = BaseApplication.appComponent.getCoinRepository()

    /**
     * Loads the coin packages, then the wallet, and then validates the purchases one by one.
     */
    private fun validateWithPackages(purchases: List<Purchase>, billingType: String) {
        val resource = coinRepository.getCoinPackages()
        // The observer is not removed after the first non-loading result, so every later
        // non-loading emission runs the next step again.
        resource.observe(lifecycleOwner) { response ->
            if (response?.status == ResourceStatus.LOADING) return@observe

            // An empty package list counts as a failure, just like an error status. The packages
            // themselves are not used past this check.
            if (response?.status == ResourceStatus.SUCCESS && !response.body?.data.isNullOrEmpty()) {
                validateWithWallet(purchases, billingType)
            } else {
                reportFailure(response, "Failed to get coin packages for validation.")
            }
        }
    }

    private fun validateWithWallet(purchases: List<Purchase>, billingType: String) {
        val resource = coinRepository.getWallet()
        resource.observe(lifecycleOwner) { response ->
            if (response?.status == ResourceStatus.LOADING) return@observe

            if (response?.status == ResourceStatus.SUCCESS && response.body?.data != null) {
                val wallet = response.body.data!!
                onWalletLoaded(purchases, wallet, billingType)
            } else {
                reportFailure(response, "Failed to get wallet for validation.")
            }
        }
    }

    private fun onWalletLoaded(purchases: List<Purchase>, wallet: Wallet, billingType: String) {
        // The wallet is handed to WalletManager before any purchase is validated.
        WalletManager.updateWallet(wallet)

        // Purchases are validated one after another
        if (purchases.isNotEmpty()) {
            // Passing true makes the stored pending purchases follow the fetched ones. The
            // pending-only chain passes false so it stops at its own end.
            validatePurchaseAt(0, Utils.toCoinPurchases(purchases), true, billingType)
        } else {
            val pendingPurchases = PrefUtils.getPendingPurchases()
            if (!pendingPurchases.isNullOrEmpty()) {
                validatePurchaseAt(0, pendingPurchases.toList(), false, billingType)
            }
        }
    }

    private fun reportFailure(response: Resource<out ApiResponse<*>>?, message: String) {
        // An HTTP code above zero wins; otherwise the body's code is used. For example, code 0
        // with a body code of 4001 logs "4001", and if both are missing it logs the text "null".
        val code = if (response?.code != null && response.code > 0) {
            response.code
        } else {
            response?.body?.code
        }
        // Takes the response message unless it is null or empty, in which case the body's message
        // is used.
        val apiMessage = if (response?.message.isNullOrEmpty()) {
            response?.body?.message
        } else {
            response?.message
        }
        billingClientLifecycle.reportError(
            "validation flow",
            code.toString(),
            "$message Api message: $apiMessage",
            "billing client"
        )
    }

    private fun validatePurchaseAt(
        index: Int,
        purchases: List<CoinPurchase>,
        shouldRedoFromStart: Boolean,
        billingType: String
    ) {
        // index must be inside purchases. Every chain starts at 0 only with a non-empty list and
        // advances only while nextIndex < size.
        val current = purchases[index]
        billingClientLifecycle.validatePurchase(
            billingType,
            current,
            TransactionStatus.COMPLETED,
            null,
            ValidationCallback(index, purchases, this, shouldRedoFromStart, billingType)
        )
    }

    private fun queryPurchases(billingType: String) {
        // The BillingResult argument is ignored, so only the purchase list decides what happens.
        billingClientLifecycle.queryPurchasesAsync(billingType) { _, purchases ->
            val filteredPurchases = purchases.filter { purchase ->
                var isValid = true
                // Skip pending purchases
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    isValid = false
                } else if (!purchase.accountIdentifiers?.obfuscatedAccountId.isNullOrEmpty() && purchase.accountIdentifiers?.obfuscatedAccountId != PrefUtils.getUser()?.id) {
                    // Skip purchases that belong to another user
                    isValid = false
                }
                // A purchase is kept if it is not pending and its account id is missing, empty or
                // equal to the current user's id. With no stored user, every purchase that carries
                // an account id is dropped.
                isValid
            }
            // With nothing fetched and nothing stored, the package and wallet loads are skipped
            // entirely.
            if (filteredPurchases.isEmpty() && PrefUtils.getPendingPurchases().isNullOrEmpty()) {
                return@queryPurchasesAsync
            }
            // Moves the chain onto the main looper before anything is observed, whatever thread
            // delivered the query result.
            Handler(Looper.getMainLooper()).post {
                validateWithPackages(filteredPurchases, billingType)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The two types run independent chains. When both find work, packages and the wallet are
        // loaded twice and the stored pending purchases can be validated by both chains.
        queryPurchases(BillingClient.ProductType.SUBS)
        queryPurchases(BillingClient.ProductType.INAPP)
    }

    private class ValidationCallback(
        private val index: Int,
        private val purchases: List<CoinPurchase>,
        private val helper: CoinValidationHelper,
        private val shouldRedoFromStart: Boolean,
        private val billingType: String
    ) : BillingClientLifecycle.ValidationListener {

        /**
         * With two fetched purchases and shouldRedoFromStart true, completing index 0 starts index
         * 1. Completing index 1 gives nextIndex 2, equal to the size, so the stored pending list,
         * if non-empty, starts at 0 with false and ends the chain when it is done. Pending
         * purchases are validated with this chain's billingType.
         */
        override fun onComplete() {
            // The pending list is read again at each completion, so changes made during validation
            // are seen when the fetched list ends.
            val pendingPurchases =
                PrefUtils.getPendingPurchases()?.toList() ?: mutableListOf<CoinPurchase>()
            val nextIndex = index + 1
            if (nextIndex < purchases.size) {
                // Validate the next purchase in the list
                helper.validatePurchaseAt(nextIndex, purchases, shouldRedoFromStart, billingType)
            } else if (shouldRedoFromStart && pendingPurchases.isNotEmpty()) {
                // After the fetched purchases, validate the stored pending ones
                helper.validatePurchaseAt(0, pendingPurchases, false, billingType)
            }
        }
    }
}
