package unnamed

import com.android.billingclient.api.SkuDetails

/** What a store purchase flow is opened with: the store product's details, the user and the package bought. */
class BillingParams private constructor(val userId: String?, val packageId: String?, val skuDetails: SkuDetails?) {

    class Builder {
        private var userId: String? = null
        private var packageId: String? = null
        private var skuDetails: SkuDetails? = null

        fun setUserId(userId: String) = apply { this.userId = userId }

        fun setPackageId(packageId: String) = apply { this.packageId = packageId }

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingParams(userId, packageId, skuDetails)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
