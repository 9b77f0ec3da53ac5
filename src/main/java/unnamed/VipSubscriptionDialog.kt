/*
 * Shows a bottom sheet where the user unlocks one piece of content or buys a subscription package,
 * paying either with wallet coins or through Play billing. Arguments carry the content and a
 * source label. onCreate stores the content in the view model and hooks billing events, then
 * onViewCreated builds the lists, logs the opening and loads packages for the content's catalog.
 * Coin purchases pass a confirmation dialog into purchasePackage, which updates the wallet and
 * either clears caches and posts the unlocked content or opens the subscription success page;
 * validated Play purchases open that same page. Screen opening, unlock tap, confirmation and
 * purchase result are each logged to both Analytics and AnalyticsTracker.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.onEach
import noice.app.BaseApplication
import noice.app.R
import noice.app.modules.browser.InAppBrowserActivity
import noice.app.modules.coins.activity.CoinTopUpActivity
import noice.app.modules.coins.client.BillingClientLifecycle
import noice.app.modules.coins.model.CoinValidationResponse
import noice.app.modules.coins.model.PurchaseResponse
import noice.app.modules.coins.model.SubscriptionPackage
import noice.app.modules.coins.model.UserSubscription
import noice.app.modules.coins.viewmodel.VipSubscriptionViewModel
import noice.app.modules.podcast.fragment.SubscriptionSuccessPage
import noice.app.modules.podcast.model.Content
import noice.app.modules.profile.PolicyTermsActivity
import noice.app.rest.Resource
import noice.app.utils.PrefUtils
import noice.app.utils.observeInLifecycle

/**
 * Bottom sheet for buying access with coins or through a Play Store subscription.
 * billingClientLifecycle is the app's one billing lifecycle, which the view model's purchases use too.
 */
class VipSubscriptionDialog : BaseBottomSheetDialogFragment() {

    /**
     * Both factories build the same argument bundle, so a dialog created any other way reaches
     * onCreate with a null content and a null source.
     */
    companion object {
        /**
         * Adds the dialog through a plain transaction tagged with the class's simple name and
         * returns it at once; commit() is asynchronous, so the dialog's views do not exist yet
         * when this returns.
         */
        fun show(fm: FragmentManager, content: Content?, source: String): VipSubscriptionDialog {
            val dialog = newInstance(content, source)
            val ft = fm.beginTransaction()
            ft.add(dialog, VipSubscriptionDialog::class.java.simpleName)
            ft.commit()
            return dialog
        }

        /**
         * Packs content under "CONTENT" and source under "SOURCE"; onCreate reads back these same
         * keys, so renaming one side alone loses the value. A null content is allowed and makes
         * the package request empty.
         */
        fun newInstance(content: Content?, source: String) =
            VipSubscriptionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("CONTENT", content)
                    putString("SOURCE", source)
                }
            }
    }

    /**
     * Context from onAttach, used for starting activities, toasts and analytics; it is only usable
     * once the fragment is attached.
     */
    private lateinit var ctx: Context
    private val viewModel by viewModels<VipSubscriptionViewModel>()
    private lateinit var binding: FragmentVipSubscriptionDialogBinding
    private lateinit var subAdapter: SimpleRecyclerAdapter<SubscriptionPackage.SubscriptionPrice>
    private lateinit var benefitAdapter: SimpleRecyclerAdapter<SubscriptionPackage.SubscriptionBenefit>
    /**
     * Genre names sent with analytics; being lateinit, it must be set in setupViews before
     * logScreenOpened reads it.
     */
    private lateinit var genres: List<String>
    /**
     * The coin confirmation dialog now shown, kept so every success and error path can dismiss it
     * and reset it to null.
     */
    private var confirmDialog: AppDialog? = null
    /**
     * Taken from the application component when the fragment object is built; it is public and
     * var, so it can be replaced before onCreate, where startBilling first uses it.
     */
    var billingClientLifecycle: BillingClientLifecycle = BaseApplication.appComponent.getBillingClientLifecycle()
    /**
     * Registered as a property initializer because result launchers must be registered during
     * initialization, before the fragment is created. Only RESULT_OK from the top-up screen shows
     * the success snackbar; any other result is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        if (res.resultCode == Activity.RESULT_OK) {
            DialogUtils.showIconSnackbar(
                binding.root.rootView,
                null,
                getString(R.string.top_up_successful_desc),
                R.drawable.ic_tick_green_success
            )
        }
    }
    /**
     * Starts as an empty string but becomes null in onCreate when the argument is missing, which
     * is why readers use orEmpty or ?: "".
     */
    private var source: String? = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ctx = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed getParcelable is used; below it the untyped call plus a
        // safe cast turns a value of another type into null instead of throwing.
        viewModel.episode = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("CONTENT", Content::class.java)
            } else {
                it.getParcelable<Parcelable>("CONTENT") as? Content
            }
        }
        // Must be read before startBilling below, which hands this source to the billing
        // lifecycle.
        source = arguments?.getString("SOURCE")
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Billing events are hooked in onCreate, which runs once per fragment instance, so
        // recreating the view does not register them again.
        startBilling()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_vip_subscription_dialog, container, false)
        // The layout binds to the view model and its pricing state; the lifecycle owner lets
        // LiveData used in the layout update the views.
        binding.lifecycleOwner = this
        binding.vm = viewModel
        binding.state = viewModel.pricingState
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every layout pass and sets the peek height to the sheet's full measured height,
        // so the collapsed state shows the whole sheet even after the package and benefit lists
        // change its size.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).peekHeight = bottomSheet.height
            }
        }
        // setupViews must run before logScreenOpened because it initializes genres, which that log
        // reads; reading the lateinit earlier would throw.
        setupViews()
        logScreenOpened()
        loadSubscriptionPackages()
    }

    /**
     * Shows the loading state and asks the view model for packages; with content the request holds
     * its catalogId and source, either of which may be null, and without content the map is empty.
     */
    private fun loadSubscriptionPackages() {
        binding.errorView.showLoading()
        val requestMap = if (getContent() != null) {
            hashMapOf(
                "catalogId" to getContent()?.catalogId,
                "source" to getContent()?.source
            )
        } else {
            hashMapOf()
        }
        viewModel.fetchPackages(requestMap).observe(viewLifecycleOwner) {
            // Loading emissions are skipped; any other result hands whatever data it holds,
            // possibly null, to updatePackages and hides the loading view. Observing with
            // viewLifecycleOwner stops delivery once the view is destroyed.
            if (it?.status == ResourceStatus.LOADING) return@observe
            viewModel.updatePackages(it?.data?.data)
            binding.errorView.hideLoading()
        }
    }

    /**
     * Wires both lists, the terms text and the two purchase buttons, and starts following the
     * wallet so the balance stays current.
     */
    private fun setupViews() = binding.apply {
        errorView.setLayoutBackground(R.color.home_search)
        subAdapter = SimpleRecyclerAdapter(
            R.layout.subscription_package_view,
            object : SimpleRecyclerAdapter.OnItemClickListener<SubscriptionPackage.SubscriptionPrice> {
                override fun onItemClick(item: SubscriptionPackage.SubscriptionPrice) {
                    // A tap only changes the view model's selected price; the layout reacts
                    // through the bound pricing state.
                    viewModel.selectPrice(item)
                }
            }
        )
        with(rvPackages) {
            // Item animations are off, so rows rebound after a selection change redraw in place.
            itemAnimator = null
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp8)))
            adapter = subAdapter
        }

        benefitAdapter = SimpleRecyclerAdapter(R.layout.sub_benefit_view)
        with(rvBenefits) {
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp16)))
            adapter = benefitAdapter
        }
        // Catalog genres win over the content's own, null names are dropped, and with neither list
        // the result is empty rather than null. Example: catalog genres named "A" and null give
        // ["A"]; an empty catalog list stays empty and does not fall back.
        genres = getContent()?.catalog?.genres?.mapNotNull { it.name }
            ?: getContent()?.genres?.mapNotNull { it.name }
                    ?: listOf()
        setupTermsText()
        btnUnlock.setOnClickListener {
            // With enough coins the confirmation dialog opens, as an episode unlock when the
            // selected packageId equals "EPISODE_PACKAGE_ID"; otherwise the top-up screen starts
            // and its result returns to activityResultLauncher.
            if (viewModel.hasEnoughCoins()) {
                showConfirmDialog(viewModel.pricingState.selectedPrice.get()?.packageId == "EPISODE_PACKAGE_ID")
                logUnlockClicked()
            } else CoinTopUpActivity.start(ctx, source, activityResultLauncher)
        }
        btnPlayStore.setOnClickListener {
            // Starts a Play purchase of product type "subs"; the dialog's response to the outcome
            // lives in the event handlers set up by registerBillingEvents.
            viewModel.startPurchase("subs")
        }

        // With no content or no coin price the text is set to null and the view shows nothing.
        tvContentPrice.text = getContent()?.coinPrice?.toString()
        updateCoinBalance()
        // Null wallet emissions are ignored; every other one refreshes the balance and the
        // selected-price binding.
        WalletManager.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            updateCoinBalance()
        }
    }

    /**
     * Any wallet in the response updates WalletManager and the revenue attribute, with ltv
     * defaulting to 0, before the status is checked. On success, the episode package needs content
     * in the response to unlock it and any other package needs a subscription to open the success
     * page; a success missing that part, or any other status, goes to showPurchaseError.
     */
    private fun purchasePackage(selectedPrice: SubscriptionPackage.SubscriptionPrice?) {
        viewModel.purchase().observe(viewLifecycleOwner) { res ->
            if (res?.status == ResourceStatus.LOADING) return@observe
            res?.data?.data?.wallet?.let {
                WalletManager.updateWallet(res.data?.data?.wallet)
                AnalyticsTracker.setUserAttribute(ctx, "revenue", res.data?.data?.wallet?.ltv ?: 0)
            }
            // Logged before branching, so failed results are recorded as well as successful ones.
            logPurchaseFinished(res)
            if (res?.status == ResourceStatus.SUCCESS) {
                // The branch comes from the package captured when the confirmation dialog was
                // built, not from the current selection.
                if (selectedPrice?.packageId == "EPISODE_PACKAGE_ID") {
                    res.data?.data?.content?.let {
                        unlockContent(it)
                    } ?: showPurchaseError(res)
                } else {
                    res.data?.data?.subscription?.let {
                        // Subscriptions are refreshed and the subscription is posted on the event
                        // bus before the success page opens and this sheet dismisses itself.
                        SubscriptionManager.refreshSubscriptions()
                        confirmDialog?.dismiss()
                        confirmDialog = null
                        EventBusHolder.getBus().post(res.data?.data?.subscription)
                        SubscriptionSuccessPage.start(
                            ctx,
                            UserSubscription(id = res.data?.data?.id.toString()),
                            PaymentSource.COIN,
                            selectedPrice?.label,
                        )
                        dismiss()
                    } ?: showPurchaseError(res)
                }
            } else showPurchaseError(res)
        }
    }

    /**
     * Closes the confirmation dialog and picks one message in order: an SSL or unknown-host
     * exception gives the internet-required text; else a non-empty server error body message; else
     * the resource's own message; else the stable-connection text. Example: body message "X" with
     * resource message "Y" shows "X"; a null resource shows the stable-connection text.
     */
    private fun showPurchaseError(resource: Resource<ApiResponse<PurchaseResponse>>?) {
        confirmDialog?.dismiss()
        confirmDialog = null
        val msg: String =
            if (resource?.exception != null &&
                (resource.exception is SSLException || resource.exception is UnknownHostException)
            ) {
                getString(R.string.this_action_requires_internet)
            } else if (!resource?.data?.error?.body?.message.isNullOrEmpty()) {
                resource?.data?.error?.body?.message.toString()
            } else if (!resource?.message.isNullOrEmpty()) {
                resource?.message.toString()
            } else {
                getString(R.string.need_a_stable_internet_conn)
            }
        DialogUtils.showErrorSnackbar(binding, msg)
    }

    /**
     * Builds up to two cache keys, the catalog key and the content id, skipping either when null
     * or empty. Closing the confirmation dialog, posting the content returned by the purchase and
     * dismissing the sheet all happen inside the clearCache callback, not before it.
     */
    private fun unlockContent(content: Content) {
        // This uses the catalog's id, falling back to catalogId when that id is null or empty. It
        // is the catalog key that is cleared.
        val contentId = getContent()?.catalog?.id.orEmpty().ifEmpty { getContent()?.catalogId }

        val keys = mutableListOf<String>()
        if (!contentId.isNullOrEmpty())
            keys.add(contentId)

        if (!getContent()?.id.isNullOrEmpty())
            keys.add(getContent()?.id.toString())
        // The callback's argument is ignored, so the cleanup runs whatever the clearing reports.
        CacheUtils.clearCache(keys) { _ ->
            confirmDialog?.dismiss()
            confirmDialog = null
            EventBusHolder.getBus().post(content)
            dismiss()
        }
    }

    /**
     * The episode variant uses fixed open-content texts; the subscription variant names the
     * package and states its validity.
     */
    private fun showConfirmDialog(packageForEpisode: Boolean) {
        val selectedPackage = viewModel.pricingState.selectedPrice.get()
        val title =
            if (packageForEpisode) getString(R.string.continue_open_content)
            else getString(R.string.start_subscription_question_mark, selectedPackage?.label)
        val subTitle =
            if (packageForEpisode) getString(R.string.purchase_ack_desc)
            else {
                val validity = viewModel.pricingState.selectedPrice.get()?.validity ?: 0
                // Validity is in days: 30 gives "30 hari", 365 gives "1 tahun", 400 gives "1
                // tahun, 35 hari"; with no selected price it is 0, giving "0 hari".
                val readValidity = when {
                    validity < 365 -> "$validity hari"
                    validity == 365 -> "1 tahun"
                    else -> "1 tahun, ${validity - 365} hari"
                }
                getString(R.string.sub_confirmation_desc, readValidity)
            }
        val yes = if (packageForEpisode) getString(R.string.yes_continue) else getString(R.string.yes)

        // Stored in confirmDialog before it is shown, so the purchase and error paths can close it
        // later.
        confirmDialog = AppDialog.Builder()
            .setCancelable(true)
            .setTitle(title)
            .setMessage(subTitle)
            .setPositiveButtonText(yes)
            .setPositiveButtonColor(R.color.white)
            .setShowCloseButton(true)
            .setListener(object : ItemClickListener<Boolean> {
                override fun onClick(isPositive: Boolean, tag: Int) {
                    // Only tag 88 starts the purchase and logs the confirmation; any other tag
                    // does nothing. The purchase uses selectedPackage as captured when this dialog
                    // was built.
                    if (tag == 88) {
                        purchasePackage(selectedPackage)
                        // Recomputed here and nullable, unlike the genres field, which falls back
                        // to an empty list.
                        val genres = (getContent()?.catalog?.genres ?: getContent()?.genres)
                            ?.mapNotNull { it.name }

                        val bundle = Bundle().apply {
                            putValue("entityType", "content")
                            putValue("entitySubType", getContent()?.catalog?.type ?: getContent()?.type)
                            putValue("catalogTitle", getContent()?.catalog?.title)
                            putValue("contentTitle", getContent()?.title)
                            putValue("catalogId", getContent()?.catalog?.id)
                            putValue("contentId", getContent()?.id)
                            putValue("genre", genres)
                            putValue("source", source)
                            putValue("catalogSource", getContent()?.source ?: getContent()?.catalog?.source)
                            putValue("monetizationType", getMonetizationType())
                            putValue("packageName", selectedPackage?.label)
                            putValue("packageId", selectedPackage?.packageId)
                            putValue("priceCoin", selectedPackage?.price)
                            putValue("expirePeriod", selectedPackage?.validity)
                        }
                        Analytics.logEvent("unlock_content_confirmed", bundle)
                        val properties = EventProperties()
                        AnalyticsTracker.addProperty(properties, "vertical", getContent()?.catalog?.type ?: getContent()?.type)
                        AnalyticsTracker.addProperty(properties, "category", "content")
                        AnalyticsTracker.addProperty(properties, "catalog title", getContent()?.catalog?.title)
                        AnalyticsTracker.addProperty(properties, "content title", getContent()?.title)
                        AnalyticsTracker.addProperty(properties, "catalog id", getContent()?.catalog?.id)
                        AnalyticsTracker.addProperty(properties, "content id", getContent()?.id)
                        AnalyticsTracker.addProperty(properties, "genre", genres)
                        AnalyticsTracker.addProperty(properties, "source", source)
                        AnalyticsTracker.addProperty(properties, "catalog source", getContent()?.source ?: getContent()?.catalog?.source)
                        AnalyticsTracker.addProperty(properties, "monetization type", getMonetizationType())
                        AnalyticsTracker.addProperty(properties, "package name", selectedPackage?.label)
                        AnalyticsTracker.addProperty(properties, "package id", selectedPackage?.packageId)
                        // Price and validity go to AnalyticsTracker as strings, so with no package
                        // selected they are sent as "null".
                        AnalyticsTracker.addProperty(properties, "price coin", selectedPackage?.price.toString())
                        AnalyticsTracker.addProperty(properties, "expire period", selectedPackage?.validity.toString())
                        AnalyticsTracker.trackEvent(ctx, "unlock content confirmed", properties)
                    }
                }

            }).show(childFragmentManager)
    }

    /**
     * Purchase updates drive the loading state, loaded product details launch the billing flow,
     * and validated purchases go to handleValidation. Collection follows this fragment's
     * lifecycle; when billingEvents is null nothing is collected.
     */
    private fun registerBillingEvents() {
        billingClientLifecycle.billingEvents?.onEach {
            when (it) {
                is BillingClientLifecycle.BillingEvent.PurchaseUpdate -> {
                    handleBillingEvent(it)
                }
                is BillingClientLifecycle.BillingEvent.SkuDetailsLoaded -> {
                    // The activity unwrapped from ctx must be an AppCompatActivity, or this cast
                    // throws ClassCastException.
                    viewModel.launchBillingFlow(
                        it.skuDetails,
                        DialogUtils.unwrapActivity(ctx) as AppCompatActivity
                    )
                }
                is BillingClientLifecycle.BillingEvent.PurchaseValidated -> {
                    handleValidation(it.resource)
                }
            }
        }?.observeInLifecycle(this)
    }

    /**
     * Response code 0 not yet handled shows the loading view; code 1 shows the cancelled toast and
     * hides it; every other case, including code 0 already handled, just hides it.
     */
    private fun handleBillingEvent(updateType: BillingClientLifecycle.BillingEvent.PurchaseUpdate) {
        if (updateType.result.responseCode == 0 && !updateType.isHandled) {
            binding.errorView.showLoading()
        } else if (updateType.result.responseCode == 1) {
            DialogUtils.showToast(ctx, getString(R.string.transaction_cancelled))
            binding.errorView.hideLoading()
        } else {
            binding.errorView.hideLoading()
        }
    }

    /**
     * On success, builds a UserSubscription from the validated subscription package plus the
     * selected price's label and opens the success page with the in-app payment source. Other
     * statuses only toast a non-empty message. The loading view is hidden in every case.
     */
    private fun handleValidation(it: Resource<CoinValidationResponse>) {
        when (it.status) {
            ResourceStatus.SUCCESS -> {
                val selectedPackage = viewModel.pricingState.selectedPrice.get()
                SubscriptionManager.refreshSubscriptions()
                confirmDialog?.dismiss()
                confirmDialog = null
                EventBusHolder.getBus().post(it.data?.subscriptionPackage)
                SubscriptionSuccessPage
                    .start(
                        ctx,
                        UserSubscription(id = it.data?.id.toString()).apply {
                            priceId = it.data?.subscriptionPackage?.priceId
                            endTime = it.data?.subscriptionPackage?.endTime
                            status = it.data?.subscriptionPackage?.status
                            packageName = selectedPackage?.label
                            isCancelled = it.data?.subscriptionPackage?.isCancelled
                            priceCoin = it.data?.subscriptionPackage?.price
                            paymentSource = it.data?.subscriptionPackage?.paymentSource
                            entityType = it.data?.subscriptionPackage?.entityType
                        }, PaymentSource.IAP_ANDROID, selectedPackage?.label, null)
                // Allows dismissing after the fragment's state has been saved, where a plain
                // dismiss() would throw IllegalStateException.
                dismissAllowingStateLoss()
            }
            else -> {
                if (!it.message.isNullOrEmpty()) {
                    DialogUtils.showToast(ctx, it.message.toString())
                }
            }
        }
        binding.errorView.hideLoading()
    }

    private fun logScreenOpened() {
        // Unlike getMonetizationType, this looks only at early access and ignores the selected
        // package; packages are requested only after this runs.
        val monetizationType =
            if (getContent()?.earlyAccess?.isNotEmpty() == true) "early access"
            else "vip"
        val properties = EventProperties()
        // orEmpty binds only to the fallback, so a non-null catalog type still wins; with catalog
        // type and content type both null the property is "".
        AnalyticsTracker.addProperty(properties, "vertical", getContent()?.catalog?.type ?: getContent()?.type.orEmpty())
        AnalyticsTracker.addProperty(properties, "category", "content")
        AnalyticsTracker.addProperty(properties, "catalog title", getContent()?.catalog?.title.orEmpty())
        AnalyticsTracker.addProperty(properties, "content title", getContent()?.title.orEmpty())
        AnalyticsTracker.addProperty(properties, "catalog id", getContent()?.catalog?.id.orEmpty())
        AnalyticsTracker.addProperty(properties, "content id", getContent()?.id.orEmpty())
        AnalyticsTracker.addProperty(properties, "genre", genres)
        AnalyticsTracker.addProperty(properties, "source", source.orEmpty())
        AnalyticsTracker.addProperty(properties, "catalog source", getContent()?.source ?: getContent()?.catalog?.source.orEmpty())
        AnalyticsTracker.addProperty(properties, "monetization type", monetizationType)
        AnalyticsTracker.trackEvent(ctx, "unlock content screen opened", properties)

        // The Analytics bundle repeats the same fields but passes nulls through instead of empty
        // strings.
        val bundle = Bundle().apply {
            putValue("entityType", "content")
            putValue("entitySubType", getContent()?.catalog?.type ?: getContent()?.type)
            putValue("catalogTitle", getContent()?.catalog?.title)
            putValue("contentTitle", getContent()?.title)
            putValue("catalogId", getContent()?.catalog?.id)
            putValue("contentId", getContent()?.id)
            putValue("genre", genres)
            putValue("source", source)
            putValue("catalogSource", getContent()?.source ?: getContent()?.catalog?.source)
            putValue("monetizationType", monetizationType)
        }
        Analytics.logEvent("unlock_content_screen_opened", bundle)
    }

    /**
     * Runs only on the enough-coins path, right after the confirmation dialog opens, and reports
     * the package selected at that moment.
     */
    private fun logUnlockClicked() {
        val selectedPackage = viewModel.pricingState.selectedPrice.get()
        val bundle = Bundle().apply {
            putValue("entityType", "content")
            putValue("entitySubType", getContent()?.catalog?.type ?: getContent()?.type)
            putValue("catalogTitle", getContent()?.catalog?.title)
            putValue("contentTitle", getContent()?.title)
            putValue("catalogId", getContent()?.catalog?.id)
            putValue("contentId", getContent()?.id)
            putValue("genre", genres)
            putValue("source", source)
            putValue("catalogSource", getContent()?.source ?: getContent()?.catalog?.source)
            putValue("monetizationType", getMonetizationType())
            putValue("packageName", selectedPackage?.label)
            putValue("packageId", selectedPackage?.packageId)
            putValue("priceCoin", selectedPackage?.price)
            putValue("expirePeriod", selectedPackage?.validity)
        }
        Analytics.logEvent("unlock_content_clicked", bundle)

        val properties = EventProperties()
        AnalyticsTracker.addProperty(properties, "vertical", getContent()?.catalog?.type ?: getContent()?.type)
        AnalyticsTracker.addProperty(properties, "category", "content")
        AnalyticsTracker.addProperty(properties, "catalog title", getContent()?.catalog?.title)
        AnalyticsTracker.addProperty(properties, "content title", getContent()?.title)
        AnalyticsTracker.addProperty(properties, "catalog id", getContent()?.catalog?.id)
        AnalyticsTracker.addProperty(properties, "content id", getContent()?.id)
        AnalyticsTracker.addProperty(properties, "genre", genres)
        AnalyticsTracker.addProperty(properties, "source", source)
        AnalyticsTracker.addProperty(properties, "catalog source", getContent()?.source ?: getContent()?.catalog?.source)
        AnalyticsTracker.addProperty(properties, "monetization type", getMonetizationType())
        AnalyticsTracker.addProperty(properties, "package name", selectedPackage?.label)
        AnalyticsTracker.addProperty(properties, "package id", selectedPackage?.packageId)
        AnalyticsTracker.addProperty(properties, "price coin", selectedPackage?.price.toString())
        AnalyticsTracker.addProperty(properties, "expire period", selectedPackage?.validity.toString())
        AnalyticsTracker.trackEvent(ctx, "unlock content clicked", properties)
    }

    /**
     * Status is "failed" only for ERROR; any other status, and a null resource, is logged as
     * "success" with an empty error message.
     */
    private fun logPurchaseFinished(resource: Resource<ApiResponse<PurchaseResponse>>?) {
        val genres = (getContent()?.catalog?.genres ?: getContent()?.genres)
            ?.mapNotNull { it.name }
        val selectedPackage = viewModel.pricingState.selectedPrice.get()
        val bundle = Bundle().apply {
            putValue("status", if (resource?.status == ResourceStatus.ERROR) "failed" else "success")
            putValue("errorMessage", if (resource?.status == ResourceStatus.ERROR) resource?.message else "")
            putValue("entitySubType", getContent()?.catalog?.type ?: getContent()?.type)
            putValue("entityType", "content")
            putValue("catalogTitle", getContent()?.catalog?.title)
            putValue("contentTitle", getContent()?.title)
            putValue("catalogId", getContent()?.catalog?.id)
            putValue("contentId", getContent()?.id)
            putValue("genre", genres)
            putValue("source", source)
            putValue("catalogSource", getContent()?.source ?: getContent()?.catalog?.source)
            putValue("monetizationType", getMonetizationType())
            putValue("packageName", selectedPackage?.label)
            putValue("packageId", selectedPackage?.packageId)
            putValue("priceCoin", selectedPackage?.price)
            putValue("expirePeriod", selectedPackage?.validity)
        }
        Analytics.logEvent("unlock_content_finished", bundle)

        val properties = EventProperties()
        AnalyticsTracker.addProperty(properties, "status", if (resource?.status == ResourceStatus.ERROR) "failed" else "success")
        AnalyticsTracker.addProperty(properties, "error message", if (resource?.status == ResourceStatus.ERROR) resource?.message else "")
        AnalyticsTracker.addProperty(properties, "vertical", getContent()?.catalog?.type ?: getContent()?.type)
        AnalyticsTracker.addProperty(properties, "category", "content")
        AnalyticsTracker.addProperty(properties, "catalog title", getContent()?.catalog?.title)
        AnalyticsTracker.addProperty(properties, "content title", getContent()?.title)
        AnalyticsTracker.addProperty(properties, "catalog id", getContent()?.catalog?.id)
        AnalyticsTracker.addProperty(properties, "content id", getContent()?.id)
        AnalyticsTracker.addProperty(properties, "genre", genres)
        AnalyticsTracker.addProperty(properties, "source", source)
        AnalyticsTracker.addProperty(properties, "catalog source", getContent()?.source ?: getContent()?.catalog?.source)
        AnalyticsTracker.addProperty(properties, "monetization type", getMonetizationType())
        AnalyticsTracker.addProperty(properties, "package name", selectedPackage?.label)
        AnalyticsTracker.addProperty(properties, "package id", selectedPackage?.packageId)
        AnalyticsTracker.addProperty(properties, "price coin", selectedPackage?.price.toString())
        AnalyticsTracker.addProperty(properties, "expire period", selectedPackage?.validity.toString())
        AnalyticsTracker.trackEvent(ctx, "unlock content finished", properties)
    }

    /**
     * Every content read goes through the view model's episode, set once in onCreate from the
     * arguments.
     */
    private fun getContent(): Content? = viewModel.episode


    /**
     * Episode package: "vip" when earlyAccess is null or empty, else "early access". Any other
     * package, or no selection at all, gives "subscription".
     */
    private fun getMonetizationType(): String = when {
        viewModel.pricingState.selectedPrice.get()?.packageId == "EPISODE_PACKAGE_ID" -> {
            if (getContent()?.earlyAccess.isNullOrEmpty()) "vip" else "early access"
        }
        else -> "subscription"
    }

    /**
     * Two ranges, 9 to 27 and 92 to 95 with exclusive ends, are each made bold, tinted and
     * clickable. The string resource must be at least 95 characters and keep its wording aligned
     * to these ranges, or setSpan throws or marks the wrong words.
     */
    private fun setupTermsText() {
        val termsTitle = getString(R.string.study_the_term_and_condition)
        val spannable = SpannableString(termsTitle)
        // The links sit at fixed character ranges of the terms text
        spannable.setSpan(object : CustomClickableSpan() {
            override fun onSpanClick(widget: View) {
                PolicyTermsActivity.start(
                    ctx,
                    "PPC_TERMS",
                    "SOURCE"
                )
            }
        }, 9, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            9,
            27,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    ctx,
                    R.color.white_300
                )
            ),
            9,
            27,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val faqSpan = object : CustomClickableSpan() {
            override fun onSpanClick(widget: View) {
                // The app config's link is used when present, with a built-in default when the
                // config or the link is missing.
                val premiumFaqUrl = PrefUtils.getAppConfig()?.app_links?.premium_faq
                    ?: "https://open.app.example/tnc-coin-and-diamond"
                InAppBrowserActivity.start(ctx, premiumFaqUrl, "")
            }
        }
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            92,
            95,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(faqSpan, 92, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    ctx,
                    R.color.white_300
                )
            ),
            92,
            95,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTerms.text = spannable
        // A transparent highlight keeps the tapped range from being shaded when a link is pressed.
        binding.tvTerms.highlightColor = Color.TRANSPARENT
        binding.tvTerms.movementMethod = CustomLinkMovementMethod.getInstance()
    }

    /**
     * Passes the source, or an empty string when it is null, to the billing lifecycle before
     * hooking its events, so source must already be read from the arguments.
     */
    private fun startBilling() {
        billingClientLifecycle.setPurchaseSource(source ?: "")
        registerBillingEvents()
    }

    /**
     * Shows the wallet's coin balance, then replaces the selected price with a copy;
     * ObservableField notifies only when the new value is a different object, so setting the same
     * instance would leave the bindings stale.
     */
    private fun updateCoinBalance() = binding.apply {
        tvCoinBalance.setText(WalletManager.getCoinBalance())
        // Setting a copy makes the bound views refresh
        viewModel.pricingState.selectedPrice.set(
            SubscriptionPackage.SubscriptionPrice(
                viewModel.pricingState.selectedPrice.get()
            )
        )
    }

}
