package noice.app.modules.coins.model

/** The app's stored copy of a store purchase, kept while it waits for validation. */
data class CoinPurchase(val purchaseToken: String)
