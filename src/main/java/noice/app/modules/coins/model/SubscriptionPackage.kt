/*
 * Holds a subscription package with its price options and benefit entries, with every top-level
 * field nullable and defaulting to null. Each SubscriptionPrice carries two mutable flags,
 * isDefault and selected, so a list of prices can have its choice changed in place.
 */
package noice.app.modules.coins.model

import noice.app.modules.subscription.model.PlayStoreInfo

data class SubscriptionPackage(
    val id: String? = null,
    val entityType: String? = null,
    val entitySubType: String? = null,
    val priceId: String? = null,
    val endTime: String? = null,
    val paymentSource: String? = null,
    val status: String? = null,
    val isCancelled: Boolean? = null,
    val price: Int? = null,
    val subscriptionPrices: List<SubscriptionPrice>? = null,
    val benefits: List<SubscriptionBenefit>? = null
) {
    data class SubscriptionPrice(
        val id: String?,
        val packageId: String?,
        val label: String?,
        val validity: Int?,
        val price: Int?,
        val strikethroughPrice: Int?,
        var isDefault: Boolean?,
        var selected: Boolean = false,
        val playStoreInfo: PlayStoreInfo?,
    ) {
        /**
         * Builds a new price from a possibly null source, field by field. A null source gives
         * all-null fields and selected = false. Changing the copy's flags leaves the source's
         * flags unchanged.
         */
        constructor(price: SubscriptionPrice?) : this(
            id = price?.id,
            packageId = price?.packageId,
            label = price?.label,
            validity = price?.validity,
            price = price?.price,
            strikethroughPrice = price?.strikethroughPrice,
            isDefault = price?.isDefault,
            selected = price?.selected ?: false,
            playStoreInfo = price?.playStoreInfo
        )
    }

    /**
     * localIconRes sits beside the icon string as a nullable Int.
     */
    data class SubscriptionBenefit(
        val desc: String?,
        val icon: String?,
        val localIconRes: Int?
    )
}
