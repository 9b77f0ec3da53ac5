/*
 * Shows an ad overlay when handled: it calls zzt.zzi, then passes the context and the parcel from
 * overlayInfo to zzm.zza with true.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.zzt;

public final class OverlayLauncher implements OverlayHandler {
    public final OverlayInfoSource overlayInfo;

    public OverlayLauncher(OverlayInfoSource overlayInfo) {
        this.overlayInfo = overlayInfo;
    }

    @Override
    public final void handle(boolean enabled, Context context, AdHost host) {
        // Any Exception from either call, including a ClassCastException if overlayInfo does not
        // yield an AdOverlayInfoParcel, is swallowed, so handle returns normally.
        try {
            zzt.zzi();
            zzm.zza(context, (AdOverlayInfoParcel) this.overlayInfo.get(), true);
        } catch (Exception e) {
            // Failures while showing the overlay are ignored.
        }
    }
}
