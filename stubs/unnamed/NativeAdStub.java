// Stand-in for the ad SDK's native ad binder: what AdServiceDelegate implements and the public
// NativeAd (and NativeAdView) call.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public abstract class NativeAdStub {
    public abstract void destroy();
    public abstract void setAdListener(AdEventListener callback);
    public abstract void muteAd(zzcs reason);
    public abstract void setMuteListener(zzcw callback);
    public abstract void recordInteraction();
    public abstract void recordCustomClick();
    public abstract void cancelClick();
    public abstract void reportTouchEvent(Bundle bundle);
    public abstract boolean recordImpression(Bundle bundle);
    public abstract void performClick(Bundle bundle);
    public abstract boolean isCustomClickEnabled();
    public abstract String getAdUnitId();
    public abstract void setPaidEventListener(zzdg listener);
    public abstract boolean isCustomMuteEnabled();
    public abstract double getStarRating();
    public abstract Bundle getExtras();
    public abstract zzdn getResponseInfo();
    public abstract zzdq getVideoController();
    public abstract WrappedObject getWrappedCore();
    public abstract WrappedObject getWrappedAssets();
    public abstract AdImage getIcon();
    public abstract AdMediaContent getMediaContent();
    public abstract AdAttribution getAttribution();
    public abstract String getAdvertiser();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract String getHeadline();
    public abstract String getPrice();
    public abstract String getStore();
    public abstract List getImages();
    public abstract List getMuteReasons();
}
