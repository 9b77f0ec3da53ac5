// Stand-in for the Mobile Ads SDK's custom format ad (not in the served 19.0.1): named text and
// image assets and a media content; what it reports goes to its unnamed.AdCore, and a click on an
// asset reaches the loader's click listener when one was given.
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;

import java.util.Map;

import unnamed.AdCore;

public class NativeCustomFormatAd {
    public final AdCore core;
    private final String customFormatId;
    private final Map<String, String> texts;
    private final Map<String, NativeAd.Image> images;
    private final OnCustomClickListener clickListener;

    public NativeCustomFormatAd(String customFormatId, Map<String, String> texts,
            Map<String, NativeAd.Image> images, AdCore core, OnCustomClickListener clickListener) {
        this.customFormatId = customFormatId;
        this.texts = texts;
        this.images = images;
        this.core = core;
        this.clickListener = clickListener;
    }

    public String getCustomFormatId() {
        return customFormatId;
    }

    public CharSequence getText(String assetName) {
        return texts.get(assetName);
    }

    public NativeAd.Image getImage(String assetName) {
        return images.get(assetName);
    }

    public MediaContent getMediaContent() {
        return core.getMediaContentHolder().get();
    }

    public void performClick(String assetName) {
        Bundle click = new Bundle();
        click.putString(AdCore.ASSET, assetName);
        core.performClick(click);
        if (core.isCustomClickEnabled()) {
            clickListener.onCustomClick(this, assetName);
        }
    }

    public void destroy() {
        core.destroy();
    }

    public interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    public interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
