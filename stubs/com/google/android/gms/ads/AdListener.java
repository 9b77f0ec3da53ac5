// Stand-in for the Mobile Ads SDK's ad listener: the served 19.0.1 one reports a failed load as an
// int code, the app's listener takes a LoadAdError. The served class of this name leaves the class
// path (tools/android-res.sh).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called by the loader when it has no ad of a kind that was asked for. */
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
