package noice.app.modules.coins.model

import noice.app.modules.podcast.model.Content

/** A purchase with coins: of a subscription price (subscriptionTermId), or of content (referenceType "content"). */
data class PurchaseRequest(
    val subscriptionTermId: String?,
    val userId: String?,
    val referenceId: String?,
    val referenceType: String?,
    val userContentSubscription: String?
)

/** A purchase with coins that went through: the wallet after it, and the content or subscription bought. */
data class PurchaseResponse(
    val id: String?,
    val wallet: Wallet?,
    val content: Content?,
    val subscription: UserSubscription?
)

/** A store purchase that the server validated, with the subscription package it gives. */
data class CoinValidationResponse(val id: String?, val subscriptionPackage: SubscriptionPackage?)

/** The validation of a store purchase. */
class CoinValidationRequest {
    /** Why the store transaction failed. */
    class Error
}
