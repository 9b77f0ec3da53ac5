// Stand-in for the Mobile Ads SDK's native ad (not in the served 19.0.1): the public face of one
// loaded ad. Its reads and actions go through its binder, the SDK's own unnamed.AdServiceDelegate
// over an unnamed.AdCore (what the ad reports) and unnamed.AdAssets (what it shows).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import unnamed.NativeAdStub;

public class NativeAd {
    /** The ad's binder; NativeAdView reports clicks and the impression through it. */
    public final NativeAdStub binder;

    public NativeAd(NativeAdStub binder) {
        this.binder = binder;
    }

    public String getBody() {
        return binder.getBody();
    }

    public String getCallToAction() {
        return binder.getCallToAction();
    }

    public String getPrice() {
        return binder.getPrice();
    }

    public String getStore() {
        return binder.getStore();
    }

    public MediaContent getMediaContent() {
        return binder.getMediaContent();
    }

    public void destroy() {
        binder.destroy();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
