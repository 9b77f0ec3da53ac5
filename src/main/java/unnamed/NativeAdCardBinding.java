/*
 * Binds an inflated native_ad_card layout to typed view references. inflate builds the tree
 * unattached, optionally adds it to the parent, and passes the root to bind. bind finds the single
 * required child, then wraps it together with the root. A missing child makes bind throw, naming
 * the absent ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import noice.app.R;

/** View binding of native_ad_card: the dialog's card and the container of its ad. */
public final class NativeAdCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout adContainer;

    private NativeAdCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params. Attaching is
        // a separate step, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.native_ad_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdCardBinding bind(@NonNull View rootView) {
        int id = R.id.adContainer;
        // The lookup searches the root's descendants for the ID and returns null when none
        // matches.
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            // The root is cast without a check, so a layout whose root is not a FrameLayout throws
            // ClassCastException here.
            return new NativeAdCardBinding((FrameLayout) rootView, adContainer);
        }
        // getResourceName yields the full package:id/name form for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
