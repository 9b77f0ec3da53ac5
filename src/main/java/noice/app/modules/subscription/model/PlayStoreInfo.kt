package noice.app.modules.subscription.model

/** The store product behind a subscription price, and whether store checkout is enabled for it. */
data class PlayStoreInfo(
    val enabled: Boolean?,
    val productId: String?
)
