/*
 * Implements a native ad by forwarding calls to two collaborators. Lifecycle, click, impression,
 * listener and response calls go to coreDelegate, while asset getters such as headline, body,
 * images, icon and star rating go to adInfoDelegate. Only the ad unit ID is answered from a local
 * field. A few methods add logic of their own: custom mute and mute reasons depend on both a
 * reason list and a handler, response info is gated by a flag, and setting a paid event listener
 * may first send a CSI ping. All fields are final and set once in the constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.Collections;
import java.util.List;

public final class AdServiceDelegate extends NativeAdStub {
    public final String adUnitId;
    public final AdCore coreDelegate;
    public final AdAssets adInfoDelegate;
    /**
     * Read only by setPaidEventListener, to send the CSI ping before the listener is forwarded.
     */
    public final CsiReporter csiReporter;

    public AdServiceDelegate(
            String adUnitId,
            AdCore coreDelegate,
            AdAssets adInfoDelegate,
            CsiReporter csiReporter) {
        this.adUnitId = adUnitId;
        this.coreDelegate = coreDelegate;
        this.adInfoDelegate = adInfoDelegate;
        this.csiReporter = csiReporter;
    }

    @Override
    public void destroy() {
        coreDelegate.destroy();
    }

    @Override
    public void setAdListener(AdEventListener callback) {
        coreDelegate.setAdListener(callback);
    }

    @Override
    public void muteAd(zzcs callback) {
        coreDelegate.muteAd(callback);
    }

    @Override
    public void setMuteListener(zzcw callback) {
        coreDelegate.setMuteListener(callback);
    }

    @Override
    public void recordInteraction() {
        coreDelegate.recordInteraction();
    }

    @Override
    public void recordCustomClick() {
        coreDelegate.recordCustomClick();
    }

    @Override
    public void cancelClick() {
        coreDelegate.cancelClick();
    }

    @Override
    public void reportTouchEvent(Bundle bundle) {
        coreDelegate.reportTouchEvent(bundle);
    }

    @Override
    public boolean recordImpression(Bundle bundle) {
        return coreDelegate.recordImpression(bundle);
    }

    @Override
    public void performClick(Bundle bundle) {
        coreDelegate.performClick(bundle);
    }

    @Override
    public boolean isCustomClickEnabled() {
        return coreDelegate.isCustomClickEnabled();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void setPaidEventListener(zzdg event) {
        // Sends a CSI ping only when event.zzf() returns false. A RemoteException from that check
        // is logged and swallowed, so the listener still reaches coreDelegate in every case.
        try {
            if (!event.zzf()) {
                csiReporter.sendCsiPing();
            }
        } catch (RemoteException e) {
            AdLog.logError("Error in making CSI ping for reporting paid event callback", e);
        }
        coreDelegate.setPaidEventListener(event);
    }

    @Override
    public boolean isCustomMuteEnabled() {
        // Both conditions must hold: a non-empty list of mute reasons and a non-null mute handler.
        // getMuteReasons relies on this result to decide what it returns.
        return !adInfoDelegate.getMuteReasons().isEmpty() && adInfoDelegate.getMuteHandler() != null;
    }
    @Override
    public double getStarRating() {
        return adInfoDelegate.getStarRating();
    }

    @Override
    public Bundle getExtras() {
        return adInfoDelegate.getExtras();
    }

    @Override
    public zzdn getResponseInfo() {
        // Returns the core's response info only while the RESPONSE_INFO_ENABLED value read through
        // zzba.zzc() is true, and null otherwise. The cast unboxes the value, so a null flag value
        // would throw NullPointerException.
        return (Boolean) zzba.zzc().getValue(AdFlags.RESPONSE_INFO_ENABLED) ? coreDelegate.getResponseInfo() : null;
    }

    @Override
    public zzdq getVideoController() {
        return adInfoDelegate.getVideoController();
    }

    @Override
    public WrappedObject getWrappedCore() {
        // Wraps coreDelegate itself; the asset side's wrapped form comes from getWrappedAssets
        // instead.
        return ObjectWrappers.wrap(coreDelegate);
    }

    @Override
    public WrappedObject getWrappedAssets() {
        return adInfoDelegate.getWrappedAssets();
    }

    @Override
    public AdImage getIcon() {
        return adInfoDelegate.getIcon();
    }

    @Override
    public AdMediaContent getMediaContent() {
        // Reads the holder's value on every call rather than keeping it in this class.
        return coreDelegate.getMediaContentHolder().get();
    }

    @Override
    public AdAttribution getAttribution() {
        return adInfoDelegate.getAttribution();
    }

    @Override
    public String getAdvertiser() {
        return adInfoDelegate.getAdvertiser();
    }

    @Override
    public String getBody() {
        return adInfoDelegate.getBody();
    }

    @Override
    public String getCallToAction() {
        return adInfoDelegate.getCallToAction();
    }

    @Override
    public String getHeadline() {
        return adInfoDelegate.getHeadline();
    }

    @Override
    public String getPrice() {
        return adInfoDelegate.getPrice();
    }

    @Override
    public String getStore() {
        return adInfoDelegate.getStore();
    }

    @Override
    public List getImages() {
        return adInfoDelegate.getImages();
    }

    @Override
    public List getMuteReasons() {
        // Uses the same check as isCustomMuteEnabled, so reasons are returned only when a mute
        // handler is also present. Otherwise the result is the immutable empty list.
        return isCustomMuteEnabled()
                ? adInfoDelegate.getMuteReasons()
                : Collections.emptyList();
    }
}
