/*
 * Binds the unified_ad layout, whose root is a NativeAdView, to its body, call-to-action, dismiss,
 * media, price and store views. inflate creates the layout with no parent and hands it to bind.
 * bind looks up the six children in a fixed order and either returns a binding with all of them or
 * throws, naming the first one missing. The binding only holds references to the views and puts no
 * ad content into them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import noice.app.R;

/** View binding of unified_ad: a native ad view with its asset views and a dismiss button. */
public final class UnifiedAdBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final Button callToActionView;
    @NonNull
    public final Button dismissButton;
    @NonNull
    public final MediaView mediaView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView storeView;

    private UnifiedAdBinding(@NonNull NativeAdView rootView, @NonNull TextView bodyView,
            @NonNull Button callToActionView, @NonNull Button dismissButton,
            @NonNull MediaView mediaView, @NonNull TextView priceView, @NonNull TextView storeView) {
        this.rootView = rootView;
        this.bodyView = bodyView;
        this.callToActionView = callToActionView;
        this.dismissButton = dismissButton;
        this.mediaView = mediaView;
        this.priceView = priceView;
        this.storeView = storeView;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static UnifiedAdBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and no attach option, so the caller must add the root to a container
        // itself.
        return bind(inflater.inflate(R.layout.unified_ad, null, false));
    }

    @NonNull
    public static UnifiedAdBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds the resource that was not found.
        int id;
        // id always holds the view currently being searched for. The first null breaks out to the
        // throw below, so later lookups do not run once one view is missing.
        missingId: {
            id = R.id.bodyView;
            TextView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) {
                break missingId;
            }

            id = R.id.callToActionView;
            Button callToActionView = ViewBindings.findChildViewById(rootView, id);
            if (callToActionView == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            Button dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.mediaView;
            // MediaView is a class from the Google Mobile Ads SDK. The lookup also fails here if a
            // view with this id exists but is of another type, because the generic result is then
            // cast.
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.priceView;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.storeView;
            TextView storeView = ViewBindings.findChildViewById(rootView, id);
            if (storeView == null) {
                break missingId;
            }

            // The root must itself be a NativeAdView, or this cast throws a ClassCastException.
            return new UnifiedAdBinding((NativeAdView) rootView, bodyView, callToActionView,
                    dismissButton, mediaView, priceView, storeView);
        }
        // The resource's full name, with package, type and entry, makes the exception message
        // point at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
