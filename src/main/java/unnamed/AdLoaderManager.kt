/*
 * Requests one native or custom-format ad from Google Ad Manager and passes it to the rest of the
 * app by posting a GamEvent. loadAd reads the ad unit IDs and the preferred format from the CDN
 * config, registers the matching handler, adds user and content targeting, then starts the load.
 * The handler destroys the ad it replaces, stores the new one in this singleton's fields and posts
 * it. The getters read those fields until destroyAds releases and clears them.
 */
package unnamed

import android.widget.Toast
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import noice.app.BaseApplication
import noice.app.modules.ads.GamEvent
import noice.app.utils.PrefUtils

object AdLoaderManager {

    private var nativeAd: NativeAd? = null

    private var customFormatAd: NativeCustomFormatAd? = null
    /**
     * Set to the same object as customFormatAd on each load, and getCustomFormatAd returns this
     * one.
     */
    private var currentCustomFormatAd: NativeCustomFormatAd? = null


    fun loadAd(catalogId: String?, contentId: String?, genre: String?,) {

        val context = BaseApplication.getContext()

        val builder = AdLoader.Builder(context, PrefUtils.getAppCDNConfig()?.nativeAdsConfig?.nativeAdUnitId ?: "" )
        // Each handler posts a copy of this empty event carrying the ad it just received.
        var adEvent = GamEvent()

        // With no config, or with a type string other than these two, no format handler is
        // registered, yet the request below is still sent.
        if (PrefUtils.getAppCDNConfig()?.nativeAdsConfig?.preferredNativeAdType == "native") {

            builder.forNativeAd { ad: NativeAd ->
                nativeAd?.destroy()
                // The ad being replaced was destroyed on the line above, so only the newest native
                // ad is kept.
                nativeAd = ad
                adEvent = adEvent.copy(nativeAd = nativeAd)
                adEvent.post()
            }

        } else if (PrefUtils.getAppCDNConfig()?.nativeAdsConfig?.preferredNativeAdType == "custom") {

            // The template ID comes from customNativeAdUnitId, or an empty string when the config
            // lacks it.
            builder.forCustomFormatAd(PrefUtils.getAppCDNConfig()?.nativeAdsConfig?.customNativeAdUnitId ?: "",
                { ad: NativeCustomFormatAd ->
                    customFormatAd?.destroy()
                    customFormatAd = ad
                    currentCustomFormatAd = customFormatAd

                    // The loaded ad's format ID is saved to preferences before the event is
                    // posted.
                    PrefUtils.setCustomFormatId(ad.customFormatId)
                    adEvent = adEvent.copy(customAd = currentCustomFormatAd)
                    adEvent.post()
                },
                // Clicks on custom format assets are not handled
                { ad: NativeCustomFormatAd, s: String -> }
            )
        }

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).setMediaAspectRatio(
            NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
        ).build()

        val adLoader = builder.withNativeAdOptions(
            adOptions
        ).withAdListener(
            AdFailureListener()
        ).build()


        val adManagerAdRequestBuilder = AdManagerAdRequest.Builder()

        // This targeting applies only to a logged-in user, and a missing user ID or gender is sent
        // as an empty string.
        if (PrefUtils.isLoggedIn()) {
            adManagerAdRequestBuilder.addCustomTargeting("user_id", PrefUtils.getUser()?.id ?: "")
            adManagerAdRequestBuilder.addCustomTargeting("age", AgeCalculator.calculateAge(PrefUtils.getUser()?.dob).toString())
            adManagerAdRequestBuilder.addCustomTargeting("gender", PrefUtils.getUser()?.gender ?: "")
        }

        // A null or empty content value adds no targeting key.
        if (!catalogId.isNullOrEmpty()) {
            adManagerAdRequestBuilder.addCustomTargeting("catalog_id", catalogId)
        }

        if (!contentId.isNullOrEmpty()) {
            adManagerAdRequestBuilder.addCustomTargeting("content_id", contentId)
        }

        if (!genre.isNullOrEmpty()) {
            adManagerAdRequestBuilder.addCustomTargeting("genre", genre)
        }

        // Loading is asynchronous, so results reach the handlers above and failures reach
        // AdFailureListener.
        adLoader.loadAd(adManagerAdRequestBuilder.build())
    }

    class AdFailureListener : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {

            if (false.isTrue()) {
                val error = """"
            domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}
          """
                val toast = Toast.makeText(
                    BaseApplication.getContext(), "Failed to load ad with error $error", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * Returns null before the first native load and after destroyAds.
     */
    fun getNativeAd(): NativeAd? {
        return nativeAd
    }

    fun getCustomFormatAd(): NativeCustomFormatAd? {
        return currentCustomFormatAd
    }

    /**
     * References are cleared, so the getters return null until the next load.
     */
    fun destroyAds() {
        nativeAd?.destroy()
        customFormatAd?.destroy()
        nativeAd = null
        customFormatAd = null
        currentCustomFormatAd = null
    }

}
