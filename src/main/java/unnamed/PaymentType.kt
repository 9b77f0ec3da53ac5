package unnamed

/** How a subscription was paid; value is the API's name for it, lower case. */
enum class PaymentType(val value: String) {
    VOUCHER("voucher"),
    COIN("coin"),
    IAP_ANDROID("iap_android")
}

/** The same enum under the names other callers use. */
typealias PaymentSource = PaymentType
typealias SubscriptionType = PaymentType
