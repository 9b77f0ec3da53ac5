package unnamed

import androidx.lifecycle.MutableLiveData
import noice.app.modules.coins.model.SubscriptionPackage

/**
 * The paywall's state: the prices on offer, the selected one and whether the store sells it (LiveData
 * that the layout observes), the packages they come from and the benefits shown.
 */
class PricingState {
    val defaultBenefits = mutableListOf<SubscriptionPackage.SubscriptionBenefit>()
    val packages = mutableListOf<SubscriptionPackage>()
    val packageBenefits = mutableListOf<SubscriptionPackage.SubscriptionBenefit>()
    val prices = MutableLiveData<List<SubscriptionPackage.SubscriptionPrice>>()
    val selectedPrice = LiveItem<SubscriptionPackage.SubscriptionPrice?>()
    val playStoreAvailable = MutableLiveData(false)

    /** LiveData that is also read and written with get() and set(). */
    class LiveItem<T> : MutableLiveData<T>() {
        fun get(): T? = value

        fun set(item: T) {
            value = item
        }
    }
}
