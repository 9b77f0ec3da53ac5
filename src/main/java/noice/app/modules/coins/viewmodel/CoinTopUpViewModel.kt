/*
 * Drives the coin top-up screen, where fetched packages are stored with setPackages and one is
 * kept selected at a time. startPurchase sets loading and asks the billing client to connect. Its
 * PurchaseStarter listener then queries the product of the package that was selected when the
 * purchase started. launchBillingFlow later receives the product details and an activity, builds
 * the billing parameters and launches the flow. loading is cleared when the client is not ready,
 * when no products come back, and after launching.
 */
package noice.app.modules.coins.viewmodel

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import noice.app.modules.coins.client.BillingClientLifecycle
import noice.app.modules.coins.model.CoinPackage
import noice.app.rest.Resource
import noice.app.utils.PrefUtils
import unnamed.BaseResponse
import unnamed.BaseViewModel
import unnamed.BillingParams
import unnamed.CoinRepository

open class CoinTopUpViewModel(
    application: Application,
    private val repository: CoinRepository,
    private val billingClientLifecycle: BillingClientLifecycle
) : BaseViewModel(application) {

    val app = getApplication<Application>()

    val packages : ObservableArrayList<CoinPackage> = ObservableArrayList()
    val selectedPackage = ObservableField<CoinPackage?>()
    val loading = ObservableBoolean(false)

    fun fetchPackages(): LiveData<Resource<BaseResponse<List<CoinPackage>>>> {
        return repository.getCoinPackages()
    }

    fun selectPackage(item: CoinPackage){
        // Clears every earlier selection before marking the new item, so only one package stays
        // selected.
        packages.filter { it.getSelection().get() }.forEach { it.getSelection().set(false) }
        item.getSelection().set(true)
        selectedPackage.set(item)
    }

    // Connects the billing client first, then queries the selected package's product
    fun startPurchase(type: String? = BillingClient.SkuType.INAPP) {
        loading.set(true)
        // The package is captured now, so changing the selection while connecting does not change
        // what gets queried.
        billingClientLifecycle.ensureConnection(PurchaseStarter(selectedPackage.get(), this, type))
    }

    fun launchBillingFlow(productMap: Map<String, SkuDetails>, activity: AppCompatActivity) {
        // An empty product map ends the purchase without opening billing.
        if (productMap.isEmpty()){
            loading.set(false)
            return
        }
        val coinPackage = selectedPackage.get()
        val params = BillingParams.newBuilder().apply {
            setUserId(PrefUtils.getUser()?.getId().toString())
            setPackageId(coinPackage?.getProductId().toString())
            // Each entry is set on both the package and the builder, so with several entries the
            // package keeps the last one.
            productMap.values?.forEach { siD ->
                coinPackage?.setSkuDetails(siD)
                setSkuDetails(siD)
            }
        }.build()
        billingClientLifecycle.launchBillingFlow(activity, params)
        loading.set(false)
    }

    fun setPackages(receivedPackages: List<CoinPackage>) {
        packages.clear()
        // Only the first package starts out selected.
        for ((index, item) in receivedPackages.withIndex()){
            item.setSelection(ObservableBoolean(index == 0))
        }
        // An empty list throws here, after packages has already been cleared.
        selectedPackage.set(receivedPackages[0])
        packages.addAll(receivedPackages)
    }

    class PurchaseStarter(
        private val coinPackage: CoinPackage?,
        private val viewModel: CoinTopUpViewModel,
        private val productType: String?
    ) : BillingClientLifecycle.ClientReadyListener {

        override fun setReady(ready: Boolean) {
            // A failed connection or a missing package simply clears loading, with no query made.
            if (ready && coinPackage != null) {
                viewModel.billingClientLifecycle.queryProducts(
                    listOf(coinPackage),
                    productType.toString()
                )
            } else {
                viewModel.loading.set(false)
            }
        }
    }
}
