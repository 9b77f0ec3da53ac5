/*
 * Shows a native ad inside a rounded dialog, taking the ad from AdLoaderManager. onCreateView
 * inflates the card layout, then onViewCreated inflates a separate unified ad layout, fills it
 * either from a NativeAd through bindUnifiedAd or, when none is held, from the custom format ad's
 * video or main image, and swaps it into the card's adContainer. onStart sizes the window to its
 * content over a transparent inset background. Both onDismiss and onDestroy call
 * AdLoaderManager.destroyAds, so one dialog can reach it twice.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import noice.app.R

class NativeAdDialogFragment : BaseDialogFragment() {
    private lateinit var binding: NativeAdCardBinding
    /**
     * Set in onAttach and read in onStart, onViewCreated and the media view's hierarchy listener,
     * so those must all run after attach.
     */
    private lateinit var ctx: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ctx = context
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NativeAdCardBinding.inflate(layoutInflater, container, false)
        binding.root.setBackgroundResource(R.drawable.rounded_dialog_bg)
        return binding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        // Destroy the NativeAd
        AdLoaderManager.destroyAds()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Destroy the NativeAd
        AdLoaderManager.destroyAds()
    }
    override fun onStart() {
        super.onStart()
        // WRAP_CONTENT on both sides lets the dialog shrink to the ad card; this is done in
        // onStart, after the dialog and its window have been created.
        dialog?.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
        // The inset pads the transparent background by dp16 on every side, so the rounded card
        // background set in onCreateView shows with a margin around it.
        dialog?.window?.setBackgroundDrawable(InsetDrawable(
            ColorDrawable(Color.TRANSPARENT),
            ctx.resources.getDimensionPixelSize(R.dimen.dp16)
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unifiedAdBinding=UnifiedAdBinding.inflate(layoutInflater)
        // addListeners
        unifiedAdBinding.dismissButton.setOnClickListener(this::onDismissClick)

        val adLoaderManager=AdLoaderManager
        // A NativeAd takes priority; the custom format ad is read only when getNativeAd returns
        // null.
        if(adLoaderManager.getNativeAd() != null) {
            bindUnifiedAd(adLoaderManager.getNativeAd(), unifiedAdBinding)
            // Clearing the container first means it holds just this unified layout.
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(unifiedAdBinding.root)
        }

        else {
            Log.d("", adLoaderManager.getCustomFormatAd()?.getText("Headline").toString())
            Log.d("", adLoaderManager.getCustomFormatAd()?.getText("Caption").toString())
            val mediaContent =
                adLoaderManager.getCustomFormatAd()?.mediaContent
            val videoController = mediaContent?.videoController
            // The callback only calls super in onVideoEnd, so it adds no behavior.
            videoController?.setVideoLifecycleCallbacks(object :
                VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            })

            // Video content gets a MediaView; otherwise, including when mediaContent is null, the
            // MainImage asset is shown in a plain ImageView whose click is forwarded as
            // performClick("MainImage").
            if (mediaContent !=null&&mediaContent.hasVideoContent()) {
                val mediaView = MediaView(ctx)
                mediaView.setMediaContent(mediaContent)
                unifiedAdBinding.mediaView.addView(mediaView)
            }else {
                val image=ImageView(ctx)
                image.adjustViewBounds = true
                val mainImage =
                    adLoaderManager.getCustomFormatAd()?.getImage("MainImage")
                val drawable = mainImage?.drawable
                image.setImageDrawable(drawable)
                image.setOnClickListener(this::onMainImageClick)
                // The hierarchy listener that sizes media children is installed only by
                // bindUnifiedAd, which this branch does not call, so this image keeps its own
                // layout.
                unifiedAdBinding.mediaView.addView(image)
            }

            binding.adContainer.removeAllViews()
            binding.adContainer.addView(unifiedAdBinding.root)
        }
    }
    private fun onMainImageClick(view: View) {
        AdLoaderManager.getCustomFormatAd()?.performClick("MainImage")
    }

    private fun onDismissClick(view: View) {
        // Allowing state loss lets the close button dismiss even after state has been saved;
        // onDismiss then destroys the ads.
        dismissAllowingStateLoss()
    }
    fun bindUnifiedAd(nativeAd:NativeAd?, unifiedAdBinding: UnifiedAdBinding) {
        val adView: NativeAdView= unifiedAdBinding.root

        // Set the media view.
        unifiedAdBinding.mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is ImageView) {
                    child.adjustViewBounds = true
                    child.maxHeight=ctx.resources.getDimensionPixelSize(R.dimen.dp250)
                    child.scaleType = ImageView.ScaleType.FIT_XY
                    child.clipToOutline = true
                } else {
                    val layoutParams=child.layoutParams
                    layoutParams.apply {
                        height=ctx.resources.getDimensionPixelSize(R.dimen.dp250)
                        width=ctx.resources.getDimensionPixelSize(R.dimen.dp300)
                    }
                    child.layoutParams=layoutParams
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }
        })
        // Assigning the asset views tells the NativeAdView which views hold which assets before
        // setNativeAd registers the ad.
        adView.mediaView =unifiedAdBinding.mediaView
        // Set other ad assets.
        adView.bodyView = unifiedAdBinding.bodyView
        adView.callToActionView = unifiedAdBinding.callToActionView
        adView.priceView = unifiedAdBinding.priceView
        adView.storeView =unifiedAdBinding.storeView
        nativeAd?.mediaContent?.let { unifiedAdBinding.mediaView.setMediaContent(it) }
        // Each optional text asset is hidden with GONE when null and shown with its text
        // otherwise.
        if (nativeAd?.body == null) {
            unifiedAdBinding.bodyView.visibility = View.GONE
        } else {
            unifiedAdBinding.bodyView.visibility = View.VISIBLE
            unifiedAdBinding.bodyView.text = nativeAd.body
        }
        if (nativeAd?.callToAction == null) {
            unifiedAdBinding.callToActionView.visibility = View.GONE
        } else {
            unifiedAdBinding.callToActionView.visibility = View.VISIBLE
            unifiedAdBinding.callToActionView.text = nativeAd.callToAction
        }
        if (nativeAd?.price == null) {
            unifiedAdBinding.priceView.visibility = View.GONE
        } else {
            unifiedAdBinding.priceView.visibility = View.VISIBLE
            unifiedAdBinding.priceView.text = nativeAd.price
        }
        if (nativeAd?.store == null) {
            unifiedAdBinding.storeView.visibility = View.GONE
        } else {
            unifiedAdBinding.storeView.visibility = View.VISIBLE
            unifiedAdBinding.storeView.text = nativeAd.store
        }
        // If either price or store is missing, both are hidden even if one was just shown, and the
        // call to action becomes a full-width dp48-high button with dp16 side margins. Example:
        // price present, store null → both GONE and the button widened.
        if(nativeAd?.price == null ||nativeAd.store==null){
            unifiedAdBinding.priceView.visibility = View.GONE
            unifiedAdBinding.storeView.visibility = View.GONE
            unifiedAdBinding.callToActionView.layoutParams=
                ConstraintLayout.LayoutParams(unifiedAdBinding.callToActionView.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.width = MATCH_PARENT
                    // getDimension returns pixels as a float; toInt truncates the fraction.
                    it.height = resources.getDimension(R.dimen.dp48).toInt()
                    it.leftMargin = resources.getDimension(R.dimen.dp16).toInt()
                    it.rightMargin = resources.getDimension(R.dimen.dp16).toInt()
                }
        }
        // Register the native ad with the ad view.
        nativeAd?.let {
            // Registration comes after every asset view is assigned and filled; with a null ad
            // nothing is registered.
            adView.setNativeAd(it)
        }

        val mediaContent: MediaContent? = nativeAd?.mediaContent

        // The video callback here likewise only calls super in onVideoEnd.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            val vc: VideoController = mediaContent.videoController

            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            })
        }
    }

}
