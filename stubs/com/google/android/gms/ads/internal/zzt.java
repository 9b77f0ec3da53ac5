// Stand-in for the ad SDK's static service locator (not in the served 19.0.1): zzi() gives the
// overlay launcher.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class zzt {
    private static final zzm overlayLauncher = new zzm();

    public static zzm zzi() {
        return overlayLauncher;
    }
}
