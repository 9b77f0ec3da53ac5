/*
 * Shows the fetched coin packages as a column of buttons and keeps each button's selected state in
 * step with the view model's selection. The buy button hands the purchase to the view model. After
 * that, events from the app's billing client drive the screen: loaded store details launch the
 * billing flow, and a purchase update either sets RESULT_OK or shows a cancelled toast.
 */
package noice.app.modules.coins.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import noice.app.BaseApplication
import noice.app.R
import noice.app.modules.coins.client.BillingClientLifecycle.BillingEvent
import noice.app.modules.coins.client.CoinValidationHelper
import noice.app.modules.coins.viewmodel.CoinTopUpViewModel
import noice.app.utils.observeInLifecycle
import kotlinx.coroutines.flow.onEach
import unnamed.DialogUtils
import unnamed.ResourceStatus
import unnamed.isOk

/**
 * Buys coins in the store: lists the coin packages, one of them selected, and buys the selected one.
 * Store purchases are validated each time it resumes; a paid purchase returns RESULT_OK.
 */
class CoinTopUpActivity : AppCompatActivity() {
    private val viewModel by viewModels<CoinTopUpViewModel> { BaseApplication.appComponent.viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coin_top_up)
        CoinValidationHelper(this)
        val list = findViewById<LinearLayout>(R.id.packages)
        viewModel.fetchPackages().observe(this) { response ->
            val packages = response.data?.data
            // A failed or empty response returns early, so any buttons already shown stay in
            // place.
            if (response.status != ResourceStatus.SUCCESS || packages.isNullOrEmpty()) return@observe
            viewModel.setPackages(packages)
            list.removeAllViews()
            packages.forEach { item ->
                list.addView(Button(this).apply {
                    text = item.title ?: item.getProductId()
                    isSelected = item.getSelection().get()
                    setOnClickListener {
                        viewModel.selectPackage(item)
                        // This assumes viewModel.packages lists the packages in the order the
                        // buttons were added. The whole column is re-marked because selecting one
                        // package may clear another's selection.
                        list.children.forEachIndexed { index, row -> row.isSelected = viewModel.packages[index].getSelection().get() }
                    }
                })
            }
        }
        findViewById<Button>(R.id.buy).setOnClickListener { viewModel.startPurchase() }
        BaseApplication.appComponent.getBillingClientLifecycle().billingEvents.onEach {
            when (it) {
                is BillingEvent.SkuDetailsLoaded -> viewModel.launchBillingFlow(it.skuDetails, this)
                is BillingEvent.PurchaseUpdate ->
                    if (it.result.responseCode.isOk) setResult(RESULT_OK)
                    else DialogUtils.showToast(this, getString(R.string.transaction_cancelled))
                is BillingEvent.PurchaseValidated -> Unit
            }
        }.observeInLifecycle(this)
    }

    companion object {
        /**
         * Started through the caller's launcher so that the caller can read the RESULT_OK set
         * after a paid purchase. The source travels as the SOURCE extra.
         */
        fun start(ctx: Context, source: String?, launcher: ActivityResultLauncher<Intent>) =
            launcher.launch(Intent(ctx, CoinTopUpActivity::class.java).putExtra("SOURCE", source))
    }
}
