/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeCustomFormatAd of the Google Mobile Ads SDK:
 * the served play-services-ads (19.0.1) has no nativead package. A loaded custom-format ad; the app
 * only carries it so far.
 */
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {
}
