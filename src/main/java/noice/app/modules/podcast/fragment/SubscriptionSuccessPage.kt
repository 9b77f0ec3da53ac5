/*
 * Shows a confirmation screen after a subscription purchase and decides where the user goes next.
 * start packs the subscription, its type and a display name into extras, then either hands the
 * intent to a result launcher or starts the activity directly. onCreate inflates the layout, reads
 * those extras back into fields and only then builds the views, which depend on them. The primary
 * button reports RESULT_OK to a caller that asked for a result; on a direct start it sends coin
 * subscriptions through an app-wide event and opens the package detail screen for the others.
 */
package noice.app.modules.podcast.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import noice.app.R
import noice.app.modules.coins.model.UserSubscription
import noice.app.modules.indexpages.model.OpenIndexEvent
import noice.app.modules.subscription.activity.PackageDetailActivity
import unnamed.AppEventBus
import unnamed.SubscriptionSuccessBinding
import unnamed.SubscriptionType
import androidx.activity.result.ActivityResultLauncher

class SubscriptionSuccessPage : AppCompatActivity() {
	private var subscriptionType : SubscriptionType? = null
	private var subscriptionName: String? = null
	private var subscription: UserSubscription? = null

	lateinit var binding : SubscriptionSuccessBinding

	private fun readIntentExtras() {
		// On Android 13 and later the typed getParcelable overload is used; older versions use the
		// untyped call with a safe cast, so an extra of another type yields null rather than an
		// exception.
		subscription = intent.extras?.let { extras ->
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				extras.getParcelable("SUBSCRIPTION_DETAILS", UserSubscription::class.java)
			} else {
				@Suppress("DEPRECATION")
				extras.getParcelable<Parcelable>("SUBSCRIPTION_DETAILS") as? UserSubscription
			}
		}
		subscriptionType = intent.extras?.getSerializable("SUBSCRIPTION_TYPE") as SubscriptionType?
		subscriptionName = intent.extras?.getString("SUBSCRIPTION_NAME")
	}

	private fun setupViews() {
		// Voucher purchases get a fixed message; every other type formats the name into the text,
		// which is an empty string when start was called without one.
		binding.successMessage.text =
			if (subscriptionType == SubscriptionType.VOUCHER) getString(R.string.txn_success_message_with_voucher) else  getString(R.string.txn_success_message, subscriptionName)
		binding.closeButton.setOnClickListener {
			onCloseClick()
		}

		binding.primaryButton.setOnClickListener {
			onPrimaryClick()
		}
	}

	// Returns to the caller when started for a result, otherwise opens the subscription's details
	private fun onPrimaryClick() {
		// callingActivity is non-null only when this screen was started for a result, such as
		// through the launcher path in start.
		if (this.callingActivity != null) {
			setResult(RESULT_OK)
		}
		else {
			if (subscriptionType == SubscriptionType.COIN) {
				AppEventBus.getDefault().post(
					OpenIndexEvent(
						name = "OPEN_SUB_DETAIL_PAGE",
						coinSubs = subscription?.id
					)
				)
			}
			else {
				subscription?.let {
					PackageDetailActivity.start(this, it, null)
				}
			}
		}
		finish()
	}

	private fun onCloseClick() {
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = SubscriptionSuccessBinding.inflate(layoutInflater)
		setContentView(binding.root)

		readIntentExtras()
		setupViews()
	}

	companion object {
		fun start(ctx : Context, subscription : UserSubscription, type : SubscriptionType, subscriptionName : String? = "", launcher : ActivityResultLauncher<Intent>? = null) {
			val intent = Intent(ctx, SubscriptionSuccessPage::class.java).apply {
				putExtra("SUBSCRIPTION_DETAILS", subscription)
				putExtra("SUBSCRIPTION_TYPE", type)
				putExtra("SUBSCRIPTION_NAME", subscriptionName)
			}

			// A launcher takes precedence over ctx and returns early, so the intent is launched
			// only once.
			launcher?.let {
				it.launch(intent)
				return
			}

			ctx.startActivity(intent)
		}
	}
}
