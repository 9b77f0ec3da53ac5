/*
 * Stand-in for the two suspend extensions of billing-ktx that the app calls, and their result classes
 * (billing-ktx is not served; billing 5.1.0 is): each call waits for the BillingClient's async answer.
 */
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = suspendCancellableCoroutine { continuation ->
    consumeAsync(params) { result, token -> continuation.resume(ConsumeResult(result, token)) }
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult = suspendCancellableCoroutine { continuation ->
    querySkuDetailsAsync(params) { result, details -> continuation.resume(SkuDetailsResult(result, details)) }
}
