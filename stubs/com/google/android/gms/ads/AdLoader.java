// Stand-in for the Mobile Ads SDK's ad loader (the served 19.0.1 one has an older API; it leaves the
// class path, see tools/android-res.sh). There is no ad server here: loadAd delivers, on the main
// thread, one plain ad of the kind the builder asked for (native first, then custom format). Its
// text assets come from the request: the headline is the ad unit id, and the native ad's body or
// the custom ad's "Caption" lists the request's custom targeting; its image is a solid placeholder.
// With no kind asked, the ad listener gets a no-fill error.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.AdAssets;
import unnamed.AdCore;
import unnamed.AdImage;
import unnamed.AdMediaContent;
import unnamed.AdServiceDelegate;
import unnamed.CsiReporter;

public class AdLoader {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final int PLACEHOLDER_COLOR = 0xFF5C6BC0;
    private static final int PLACEHOLDER_WIDTH = 640;

    private final Builder asked;

    private AdLoader(Builder asked) {
        this.asked = asked;
    }

    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(request));
    }

    private void deliver(AdManagerAdRequest request) {
        String targeting = request.getCustomTargeting().entrySet().stream()
                .map(String::valueOf).collect(Collectors.joining(", "));
        boolean landscape = asked.options != null && asked.options.getMediaAspectRatio()
                == NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE;
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(PLACEHOLDER_COLOR);
        placeholder.setSize(PLACEHOLDER_WIDTH, landscape ? PLACEHOLDER_WIDTH * 9 / 16 : PLACEHOLDER_WIDTH);
        AdMediaContent media = new AdMediaContent(placeholder, false);
        AdImage image = new AdImage(placeholder);
        if (asked.nativeListener != null) {
            AdAssets assets = new AdAssets(asked.adUnitId, targeting, "Open", null, "Free", "Ad store",
                    Collections.singletonList(image));
            asked.nativeListener.onNativeAdLoaded(new NativeAd(new AdServiceDelegate(
                    asked.adUnitId, new AdCore(media, false), assets, new CsiReporter())));
        } else if (asked.customListener != null) {
            asked.customListener.onCustomFormatAdLoaded(new NativeCustomFormatAd(asked.customFormatId,
                    Map.of("Headline", asked.adUnitId, "Caption", targeting), Map.of("MainImage", image),
                    new AdCore(media, asked.customClickListener != null), asked.customClickListener));
        } else if (asked.adListener != null) {
            asked.adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL,
                    "No ad of an asked kind", "com.google.android.gms.ads"));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private String customFormatId;
        private NativeCustomFormatAd.OnCustomFormatAdLoadedListener customListener;
        private NativeCustomFormatAd.OnCustomClickListener customClickListener;
        private NativeAdOptions options;
        private AdListener adListener;

        /** The plain ads need no context. */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forCustomFormatAd(String customFormatId,
                NativeCustomFormatAd.OnCustomFormatAdLoadedListener listener,
                NativeCustomFormatAd.OnCustomClickListener clickListener) {
            this.customFormatId = customFormatId;
            customListener = listener;
            customClickListener = clickListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
