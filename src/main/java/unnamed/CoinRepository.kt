package unnamed

import androidx.lifecycle.LiveData
import noice.app.modules.coins.model.CoinTransactionHistory
import noice.app.rest.ApiClient
import noice.app.rest.Resource

/** The app's API for coins. */
class CoinRepository {

    /** The user's coin transactions (with allHistories, the diamond ones too), paged by offset and limit. */
    fun getCoinHistory(userKey: String?, queryMap: Map<String, String>, allHistories: Boolean): LiveData<Resource<BaseResponse<List<CoinTransactionHistory>>>> =
        ApiClient.get("coins/history", queryMap + mapOf("userKey" to userKey, "allHistories" to "$allHistories"))
}

/** The coin repository under the name other callers use. */
typealias CoinsRepository = CoinRepository
