package noice.app

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.StandInBillingClient
import java.util.concurrent.ConcurrentHashMap
import noice.app.modules.coins.client.BillingClientLifecycle
import unnamed.CoinRepository

/**
 * The app's objects: the application, the one billing lifecycle over the store's billing client, and one
 * instance of each class with a no-argument constructor that is asked for (the repositories).
 */
class AppComponent(private val app: Application) {
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    /** The store's billing client: a stand-in (stubs/), as the store's service is not here. */
    val billingClient = StandInBillingClient { result, purchases -> getBillingClientLifecycle().onPurchasesUpdated(result, purchases) }

    init {
        instances[BillingClientLifecycle::class.java] = BillingClientLifecycle(billingClient)
    }

    val viewModelFactory: ViewModelProvider.Factory = AppViewModelFactory(this)

    fun <T> get(type: Class<T>): T =
        if (type.isInstance(app)) type.cast(app)
        else type.cast(instances.getOrPut(type) { type.getDeclaredConstructor().newInstance() })

    fun getCoinRepository(): CoinRepository = get(CoinRepository::class.java)

    fun getBillingClientLifecycle(): BillingClientLifecycle = get(BillingClientLifecycle::class.java)
}

/**
 * Builds each view model through its fullest constructor, taking every argument from the app's
 * component; the base activity, fragment and dialog classes make it their default factory.
 */
class AppViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.constructors.filterNot { it.isSynthetic }.maxBy { it.parameterCount }
        return modelClass.cast(constructor.newInstance(*constructor.parameterTypes.map { component.get(it) as Any }.toTypedArray()))
    }
}
