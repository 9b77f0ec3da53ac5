/*
 * A view model that turns fetched subscription packages into the pricing screen's shared
 * PricingState and submits coin purchases for the chosen price. updatePackages fills packages,
 * benefits and prices, picks a default price, adds a single-episode price when episode is set, and
 * sets Play Store availability. selectPrice changes the selection afterwards. purchase,
 * hasEnoughCoins and the label methods all read selectedPrice, so updatePackages must run first,
 * and episode must be set before it. Each selection also passes setPackages a one-item CoinPackage
 * list carrying that price's Play Store product id.
 */
package noice.app.modules.coins.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import noice.app.R
import noice.app.modules.coins.client.BillingClientLifecycle
import noice.app.modules.coins.model.CoinPackage
import noice.app.modules.coins.model.PurchaseRequest
import noice.app.modules.coins.model.PurchaseResponse
import noice.app.modules.coins.model.SubscriptionPackage
import noice.app.modules.podcast.model.Content
import noice.app.rest.Resource
import noice.app.utils.PrefUtils

import unnamed.BaseResponse
import unnamed.CoinsRepository
import unnamed.PricingState
import unnamed.SubscriptionRepository
import unnamed.WalletManager
import unnamed.isTrue

class VipSubscriptionViewModel(
    application: Application,
    val coinsRepository: CoinsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val billingClientLifecycle: BillingClientLifecycle
) : CoinTopUpViewModel(application, coinsRepository, billingClientLifecycle) {

    /**
     * Switches the model to single-episode mode: updatePackages appends an episode price and
     * purchase references this episode, so it must be assigned before updatePackages runs.
     */
    var episode: Content? = null

    val pricingState = PricingState()

    companion object {}

    /**
     * These two benefits are added once per instance and survive updatePackages, which clears only
     * packageBenefits.
     */
    init {
        val unlimitedBenefit = SubscriptionPackage.SubscriptionBenefit(
            app.getString(R.string.access_episodes_forever),
            null,
            R.drawable.infinity_icon
        )
        val downloadBenefit = SubscriptionPackage.SubscriptionBenefit(
            app.getString(R.string.content_can_be_downloaded),
            null,
            R.drawable.content_download_sub
        )
        pricingState.defaultBenefits.add(unlimitedBenefit)
        pricingState.defaultBenefits.add(downloadBenefit)
    }

    fun purchase(): LiveData<Resource<BaseResponse<PurchaseResponse>>> {
        //have the packages, now fire up the purchase
        val price = pricingState.selectedPrice.value
        // If no package id matches the selected price, packageIdx is -1 and sp stays null, so the
        // non-episode request carries null referenceType and userContentSubscription.
        val packageIdx = pricingState.packages.indexOfFirst {
            it.id == price?.packageId
        }
        val sp = when (packageIdx > -1) {
            true -> pricingState.packages[packageIdx]
            else -> null
        }

        // The synthetic episode price identifies the purchase by the episode id with type
        // "content", taking the subscription type from the episode's channel and falling back to
        // the episode's own type.
        val request = if (price?.packageId == "EPISODE_PACKAGE_ID") {
            PurchaseRequest(
                subscriptionTermId = price?.id,
                userId = PrefUtils.user?.id,
                referenceId = episode?.id,
                referenceType = "content",
                userContentSubscription = episode?.channel?.type ?: episode?.type
            )
        } else {
            PurchaseRequest(
                subscriptionTermId = price?.id,
                userId = PrefUtils.user?.id,
                referenceId = price?.label,
                referenceType = sp?.entityType,
                userContentSubscription = sp?.entitySubType
            )
        }
        return coinsRepository.purchase(request)
    }

    fun updatePackages(packages: List<SubscriptionPackage>?) {
        // Clearing first keeps repeated calls from accumulating packages or benefits.
        pricingState.packages.clear()
        pricingState.packageBenefits.clear()
        val prices = mutableListOf<SubscriptionPackage.SubscriptionPrice>()
        var defaultPrice: SubscriptionPackage.SubscriptionPrice? = null
        if (packages.isNullOrEmpty().not()) {
            pricingState.packages.addAll(packages!!)
            // Only the first package supplies prices and benefits; the rest stay in packages just
            // for the lookup in purchase.
            val itemPackage = packages[0]
            prices.addAll(itemPackage.subscriptionPrices ?: mutableListOf())
            pricingState.packageBenefits.addAll(itemPackage.benefits ?: emptyList())

            // Prefers a price already flagged default; otherwise takes the first price only when
            // no episode is set and flags it. For example, with unflagged prices [A, B] and no
            // episode, A is chosen; with an episode set, nothing is chosen and the episode price
            // becomes the default below.
            defaultPrice = prices.firstOrNull {
                it.isDefault == true
            } ?: prices.firstOrNull()?.takeIf { episode == null }?.apply { isDefault = true }
            // Play Store is offered only when the default price has Play Store info that is
            // enabled, has a non-empty product id, and the app config enables Play Store too.
            pricingState.playStoreAvailable.value =
                defaultPrice?.playStoreInfo != null
                        && defaultPrice?.playStoreInfo?.enabled.isTrue()
                        && defaultPrice?.playStoreInfo?.productId.isNullOrEmpty().not()
                        && PrefUtils.appCDNConfig?.playStoreEnabled.isTrue()
            setPackages(
                listOf(
                    CoinPackage().copy(id = defaultPrice?.playStoreInfo?.productId)
                )
            )
        }

        if (episode != null) {
            // The episode price costs the episode's price (0 if absent), reuses the default
            // price's Play Store info, and is flagged default only when nothing else was chosen;
            // it is always appended last.
            val episodePrice = SubscriptionPackage.SubscriptionPrice(
                episode?.priceId,
                "EPISODE_PACKAGE_ID",
                app.getString(R.string.just_this_episode),
                Int.MAX_VALUE,
                episode?.price ?: 0,
                null,
                defaultPrice == null,
                playStoreInfo = defaultPrice?.playStoreInfo
            )
            prices.add(
                episodePrice
            )
            if (defaultPrice == null)
                defaultPrice = episodePrice
        } else if (defaultPrice == null && prices.isEmpty().not()) {
            defaultPrice = prices[0]
            defaultPrice.isDefault = true
        }
        // Prices are published before the selection, so observers of selectedPrice already see the
        // full list.
        pricingState.prices.value = prices
        pricingState.selectedPrice.value = defaultPrice
    }

    fun getActionLabel(price: SubscriptionPackage.SubscriptionPrice?): String {
        return when {
            hasEnoughCoins() -> {
                when (price?.packageId == "EPISODE_PACKAGE_ID") {
                    // For the episode price, the label depends on whether the episode already has
                    // a userPurchase entry.
                    true -> when (episode?.userPurchase.isNullOrEmpty()) {
                        true -> app.getString(R.string.open_content)
                        else -> app.getString(R.string.listen_content)
                    }
                    false -> app.getString(R.string.open_with_coin)
                }
            }
            else -> app.getString(R.string.top_up)
        }
    }

    fun getContentLabel(price: SubscriptionPackage.SubscriptionPrice?): String {
        return when (price?.packageId == "EPISODE_PACKAGE_ID") {
            true -> when (episode?.userPurchase.isNullOrEmpty()) {
                true -> app.getString(R.string.open_content)
                else -> app.getString(R.string.listen_content)
            }
            false -> app.getString(R.string.content_sub)
        }
    }

    fun hasEnoughCoins(): Boolean {
        // A missing balance or selection counts as 0, so with no selection this is true; a balance
        // of 50 against a price of 60 gives false and the "top up" label.
        return (WalletManager.balance ?: 0) >= (pricingState.selectedPrice.value?.price ?: 0)
    }

    fun getSubscriptionLabel(price: SubscriptionPackage.SubscriptionPrice?): String {
        return if (price?.packageId == "EPISODE_PACKAGE_ID") {
            if (episode?.userPurchase.isNullOrEmpty()) {
                app.getString(R.string.open_content)
            } else {
                app.getString(R.string.listen_content)
            }
        } else {
            app.getString(R.string.subscription_ind)
        }
    }

    fun fetchPackages(map: Map<String, String?>): LiveData<Resource<BaseResponse<List<SubscriptionPackage>>>> {
        return subscriptionRepository.getSubscriptionPackages(map)
        //fetch the list of packages
    }

    fun selectPrice(item: SubscriptionPackage.SubscriptionPrice) {
        // Does nothing while prices is null; the copied list holds the same price objects, whose
        // isDefault flags are rewritten so only the item with a matching id stays true, and
        // assigning the new list notifies observers.
        pricingState.prices.value?.toMutableList()?.let { list ->
            list.forEach {
                it.isDefault = it.id == item.id
            }
            pricingState.prices.value = list
            pricingState.playStoreAvailable.value =
                item.playStoreInfo != null
                        && item.playStoreInfo?.enabled.isTrue()
                        && item.playStoreInfo?.productId.isNullOrEmpty().not()
                        && PrefUtils.appCDNConfig?.playStoreEnabled.isTrue()
            setPackages(
                listOf(
                    CoinPackage().copy(id = item.playStoreInfo?.productId)
                )
            )
            // The selection is updated last, after availability and the Play Store package match
            // the new item.
            pricingState.selectedPrice.value = item
        }
    }
}
