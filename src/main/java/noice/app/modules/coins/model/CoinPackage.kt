package noice.app.modules.coins.model

import androidx.databinding.ObservableBoolean
import com.android.billingclient.api.SkuDetails

/**
 * A coin package on sale, or a store product to buy (id or sku is its store product id). Selection and
 * the loaded store details belong to the screen, not to the API's data.
 */
data class CoinPackage(
    val id: String? = null,
    val sku: String? = null,
    val title: String? = null
) {
    @Transient
    private var selection = ObservableBoolean(false)

    @Transient
    private var skuDetails: SkuDetails? = null

    fun getSelection(): ObservableBoolean = selection

    fun setSelection(flag: ObservableBoolean) {
        selection = flag
    }

    fun getProductId(): String? = sku ?: id

    fun setSkuDetails(details: SkuDetails) {
        skuDetails = details
    }
}
