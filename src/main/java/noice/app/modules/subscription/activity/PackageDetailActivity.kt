package noice.app.modules.subscription.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.content.IntentCompat
import noice.app.BaseApplication
import noice.app.modules.coins.model.UserSubscription
import noice.app.modules.subscription.viewmodels.SubscriptionCancelViewModel
import unnamed.DetailState
import unnamed.PackageDetailScreen
import unnamed.ResourceStatus
import unnamed.SubscriptionCancelScreen
import unnamed.SubscriptionRepository
import unnamed.VipSubscriptionDialog

/**
 * A subscription's details. Unsubscribing goes through the cancel screen; once the server has cancelled
 * it, the details show it cancelled (and back returns RESULT_OK), and subscribing again opens the paywall.
 */
class PackageDetailActivity : AppCompatActivity() {
    private lateinit var state: DetailState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state = DetailState(IntentCompat.getParcelableExtra(intent, SUBSCRIPTION, UserSubscription::class.java))
        setContent {
            var cancelling by remember { mutableStateOf(false) }
            if (cancelling) {
                SubscriptionCancelScreen(
                    remember { SubscriptionCancelViewModel(state.status.value) },
                    backClick = { cancelling = false },
                    proceedButton = { cancel(); cancelling = false }
                )
            } else {
                PackageDetailScreen(
                    state,
                    onSheetDismiss = {},
                    backClick = ::finish,
                    supportEmailClick = { email -> runCatching { startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))) } },
                    actionButtonClick = {
                        if (state.isCancelledState.value == true) VipSubscriptionDialog.show(supportFragmentManager, null, "package_detail")
                        else cancelling = true
                    }
                )
            }
        }
    }

    private fun cancel() {
        val id = state.status.value?.id ?: return
        BaseApplication.appComponent.get(SubscriptionRepository::class.java).cancelSubscription(id).observe(this) {
            if (it.status != ResourceStatus.SUCCESS) return@observe
            state.status.value = it.data?.data
            state.isCancelledState.value = it.data?.data?.isCancelled
        }
    }

    companion object {
        private const val SUBSCRIPTION = "SUBSCRIPTION"

        fun start(ctx: Context, subscription: UserSubscription, launcher: ActivityResultLauncher<Intent>?) {
            val intent = Intent(ctx, PackageDetailActivity::class.java).putExtra(SUBSCRIPTION, subscription)
            launcher?.launch(intent) ?: ctx.startActivity(intent)
        }
    }
}
