// Stand-in for the ad SDK's native ad image binder, which is also the public NativeAd.Image.
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdImage extends NativeAd.Image {
    private final Drawable drawable;

    public AdImage(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
