package unnamed

import androidx.lifecycle.LiveData
import noice.app.modules.coins.model.CoinPackage
import noice.app.modules.coins.model.CoinTransactionHistory
import noice.app.modules.coins.model.PurchaseRequest
import noice.app.modules.coins.model.PurchaseResponse
import noice.app.modules.coins.model.Wallet
import noice.app.rest.ApiClient
import noice.app.rest.Resource

/** The app's API for coins. */
class CoinRepository {

    /** The user's coin transactions (with allHistories, the diamond ones too), paged by offset and limit. */
    fun getCoinHistory(userKey: String?, queryMap: Map<String, String>, allHistories: Boolean): LiveData<Resource<BaseResponse<List<CoinTransactionHistory>>>> =
        ApiClient.get("coins/history", queryMap + mapOf("userKey" to userKey, "allHistories" to "$allHistories"))

    /** The coin packages on sale in the store. */
    fun getCoinPackages(): LiveData<Resource<BaseResponse<List<CoinPackage>>>> = ApiClient.get("coins/packages")

    fun getWallet(): LiveData<Resource<ApiResponse<Wallet>>> = ApiClient.get("coins/wallet")

    /** Pays with coins for a subscription price or for content; refused when the wallet is short. */
    fun purchase(request: PurchaseRequest): LiveData<Resource<BaseResponse<PurchaseResponse>>> =
        ApiClient.send("POST", "coins/purchase", ApiClient.json(request))

    /** Pays with coins for content (the in-app browser's purchases). */
    fun purchaseContent(request: PurchaseRequest) = purchase(request)
}

/** The coin repository under the name other callers use. */
typealias CoinsRepository = CoinRepository
