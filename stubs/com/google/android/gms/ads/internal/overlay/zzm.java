// Stand-in for the ad SDK's overlay launcher (the served 19.0.1 class of this name is another,
// package-private thing; it leaves the class path, see tools/android-res.sh): zza opens the SDK's
// full-screen ad activity with the overlay info in its intent, and logs a launch that no activity
// takes.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdActivity;

import unnamed.AdLog;

public final class zzm {
    /** {@code flag}: the callers pass true; this stand-in does not use it. */
    public static void zza(Context context, AdOverlayInfoParcel overlayInfo, boolean flag) {
        Intent intent = new Intent(context, AdActivity.class);
        AdOverlayInfoParcel.zza(intent, overlayInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdLog.logError("Could not open the ad overlay", e);
        }
    }
}
