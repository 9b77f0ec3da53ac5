// Stand-in for the Mobile Ads SDK's native ad view (not in the served 19.0.1): holds the views of an
// ad's assets; given the ad, it reports the impression, and each asset view then reports its clicks
// under its asset's name.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdCore;

public class NativeAdView extends FrameLayout {
    private final Map<String, View> assetViews = new HashMap<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return (MediaView) assetViews.get("media");
    }

    public void setMediaView(MediaView view) {
        assetViews.put("media", view);
    }

    public View getBodyView() {
        return assetViews.get("body");
    }

    public void setBodyView(View view) {
        assetViews.put("body", view);
    }

    public View getCallToActionView() {
        return assetViews.get("call_to_action");
    }

    public void setCallToActionView(View view) {
        assetViews.put("call_to_action", view);
    }

    public View getPriceView() {
        return assetViews.get("price");
    }

    public void setPriceView(View view) {
        assetViews.put("price", view);
    }

    public View getStoreView() {
        return assetViews.get("store");
    }

    public void setStoreView(View view) {
        assetViews.put("store", view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (Map.Entry<String, View> asset : assetViews.entrySet()) {
            Bundle click = new Bundle();
            click.putString(AdCore.ASSET, asset.getKey());
            asset.getValue().setOnClickListener(v -> nativeAd.binder.performClick(click));
        }
        nativeAd.binder.recordImpression(new Bundle());
    }
}
