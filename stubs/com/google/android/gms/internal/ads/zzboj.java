// Stand-in for the ad SDK's holder of a raw string response (the served 19.0.1 class of this name
// is another thing; it leaves the class path, see tools/android-res.sh).
package com.google.android.gms.internal.ads;

public final class zzboj {
    public final String response;

    public zzboj(String response) {
        this.response = response;
    }
}
